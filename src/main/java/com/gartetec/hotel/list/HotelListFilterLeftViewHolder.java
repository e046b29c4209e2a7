/*
 * Holds one row of the left-hand hotel list filter column and binds the row's view once, so the
 * adapter reuses the generated binding.
 */
package com.gartetec.hotel.list;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.databinding.ItemHotelListFilterLeftBinding;

/*
 * 酒店列表筛选的左边item布局
 * */
public class HotelListFilterLeftViewHolder extends RecyclerView.ViewHolder {
    ItemHotelListFilterLeftBinding binding;
    public HotelListFilterLeftViewHolder(View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
    }
}
