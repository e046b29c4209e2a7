/*
 * Holds the top recommendation card in a RecyclerView row. The item view must itself be a
 * TopRecommendView, since the constructor casts it directly.
 */
package com.gartetec.bus.buslist;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 长途汽车 车次列表页 顶部推荐窗口
 */
public class TopRecommendViewHolder extends RecyclerView.ViewHolder {

    public TopRecommendView recommendView;

    public TopRecommendViewHolder(@NonNull View itemView) {
        super(itemView);
        recommendView = (TopRecommendView) itemView;
    }
}
