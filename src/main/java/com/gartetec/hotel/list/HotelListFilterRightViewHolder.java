/*
 * Holds one row of the right-hand hotel list filter column and binds the row's view once at
 * construction, so the adapter reuses the generated binding.
 */
package com.gartetec.hotel.list;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.databinding.ItemHotelListFilterRightBinding;

/*
 * 酒店列表筛选的右边item布局
 * */
public class HotelListFilterRightViewHolder extends RecyclerView.ViewHolder {
    ItemHotelListFilterRightBinding binding;
    public HotelListFilterRightViewHolder(View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
    }
}
