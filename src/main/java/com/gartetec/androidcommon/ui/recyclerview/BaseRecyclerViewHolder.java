package com.gartetec.androidcommon.ui.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A row of a {@link BaseRecyclerAdapter} whose binding method is named bindData.
 */
public abstract class BaseRecyclerViewHolder<A, T> extends RecyclerView.ViewHolder {

    public BaseRecyclerViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bindData(A adapter, T data);
}
