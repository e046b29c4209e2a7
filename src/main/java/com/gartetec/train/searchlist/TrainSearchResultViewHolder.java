/*
 * A RecyclerView holder for one train search result row. The row view is bound through data
 * binding when the holder is built, and callers fill it through the public binding field.
 */
package com.gartetec.train.searchlist;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.databinding.ItemTrainSearchResultBinding;

public class TrainSearchResultViewHolder extends RecyclerView.ViewHolder {
    public ItemTrainSearchResultBinding binding;

    public TrainSearchResultViewHolder(@NonNull View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
    }
}
