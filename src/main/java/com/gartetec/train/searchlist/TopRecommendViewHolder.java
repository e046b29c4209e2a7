/*
 * Holds a recommendation row for a RecyclerView, binding the row's data-binding object once when
 * the holder is created.
 */
package com.gartetec.train.searchlist;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.databinding.TrainRecommendBinding;

public class TopRecommendViewHolder extends RecyclerView.ViewHolder {
    public TrainRecommendBinding binding;

    public TopRecommendViewHolder(@NonNull View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
    }
}
