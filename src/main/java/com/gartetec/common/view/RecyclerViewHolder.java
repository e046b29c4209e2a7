/*
 * Lets a RecyclerView adapter keep a data binding for each row: the holder wraps the binding's
 * root view and stores the binding so it can be fetched later.
 */
package com.gartetec.common.view;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

/**
 * 使用DataBinding技术的RecyclerView ViewHolder
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    public ViewDataBinding binding;

    public RecyclerViewHolder(@NonNull ViewDataBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    /**
     * Unchecked cast to the caller's type. The holder must be a RecyclerViewHolder whose binding
     * really is a T, or a ClassCastException follows.
     */
    public static <T extends ViewDataBinding> T getBinding(RecyclerView.ViewHolder holder) {
        return (T) ((RecyclerViewHolder) holder).binding;
    }
}
