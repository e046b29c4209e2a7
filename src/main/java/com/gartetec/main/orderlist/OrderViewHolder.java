/*
 * Holds one order-list row and binds its view once at construction, so the adapter can reach the
 * row's fields through the public binding.
 */
package com.gartetec.main.orderlist;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.databinding.ItemOrdersListBinding;

class OrderViewHolder extends RecyclerView.ViewHolder {
    public ItemOrdersListBinding binding;

    OrderViewHolder(@NonNull View view) {
        super(view);
        binding = DataBindingUtil.bind(view);
    }
}
