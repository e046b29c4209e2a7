package com.gartetec.androidcommon.ui.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A row of a {@link BaseRecyclerAdapter}, bound with the adapter and the row's data.
 */
public abstract class BaseViewHolder<A, T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(A adapter, T data);
}
