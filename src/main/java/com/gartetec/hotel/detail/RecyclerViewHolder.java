/*
 * Holds a data-binding object with its root view, so adapters can cast it back to the concrete
 * binding when filling rows.
 */
package com.gartetec.hotel.detail;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    public ViewDataBinding binding;

    public RecyclerViewHolder(ViewDataBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

}
