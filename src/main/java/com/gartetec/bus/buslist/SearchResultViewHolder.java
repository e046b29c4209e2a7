/*
 * Holder for a search-result row that keeps the data binding for the row view.
 */
package com.gartetec.bus.buslist;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.databinding.SearchResultItemBinding;

public class SearchResultViewHolder extends RecyclerView.ViewHolder {

    public SearchResultItemBinding binding;

    public SearchResultViewHolder(@NonNull View itemView) {
        super(itemView);
        // Binds the already inflated row view, so callers set its fields through binding.
        binding = (SearchResultItemBinding) DataBindingUtil.bind(itemView);
    }
}
