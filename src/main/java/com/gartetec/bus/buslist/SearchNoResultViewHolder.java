/*
 * Holder for the row shown when a search returns no data; it binds nothing.
 */
package com.gartetec.bus.buslist;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 搜索结果无数据提示
 */
public class SearchNoResultViewHolder extends RecyclerView.ViewHolder {

    public SearchNoResultViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
