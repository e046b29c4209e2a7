package com.gartetec.androidcommon.ui.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over one list of data: subclasses create the holders, and a {@link BaseViewHolder}
 * or {@link BaseRecyclerViewHolder} is handed the adapter and its row's data to bind.
 * mContext is the RecyclerView's once the adapter is attached.
 */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected Context mContext;
    protected final List<T> mData = new ArrayList<T>();

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mContext = recyclerView.getContext();
    }

    /** Replaces the rows; null clears them. */
    public void setData(List<? extends T> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(VH holder, int position) {
        if (holder instanceof BaseViewHolder) {
            ((BaseViewHolder<Object, T>) holder).bind(this, getItem(position));
        } else if (holder instanceof BaseRecyclerViewHolder) {
            ((BaseRecyclerViewHolder<Object, T>) holder).bindData(this, getItem(position));
        }
    }
}
