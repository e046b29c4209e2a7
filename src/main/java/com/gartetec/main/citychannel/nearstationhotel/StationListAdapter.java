/*
 * A RecyclerView adapter for the station list. Each row shows a station's name, is drawn as
 * selected when the station is focused, and reports taps to one listener. Data is held by the
 * FreeRecyclerViewAdapter base class.
 */
package com.gartetec.main.citychannel.nearstationhotel;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartetec.R;
import com.gartetec.ui.freerecyclerview.FreeRecyclerViewAdapter;

import java.util.List;

import app.databinding.LocalStationHotelItemBinding;

/**
 * 车站附近酒店地图页的站点列表，选中的站点显示为选中状态
 */
class StationListAdapter extends FreeRecyclerViewAdapter {

    private OnStationClickListener mListener;

    void setOnStationClickListener(OnStationClickListener listener) {
        mListener = listener;
    }

    void setData(List<StationItem> stations) {
        // The whole list is replaced; callers that change which station is focused pass the list
        // again to redraw the rows.
        replaceItems(stations);
    }

    int getDataSize() {
        // This is the number of data items from the base class, which may differ from the
        // adapter's own item count.
        return getDataCount();
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        LocalStationHotelItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.layout_local_station_hotel_item, parent, false);
        return new StationViewHolder(binding);
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The items must be StationItem instances, or the cast throws ClassCastException.
        final StationItem station = (StationItem) getItem(position);
        LocalStationHotelItemBinding binding = ((StationViewHolder) holder).binding;
        binding.nameText.setText(station.name);
        // The focused flag on each item, not the adapter, decides which name looks selected.
        binding.nameText.setSelected(station.focused);
        // The click listener is set again on every bind, using the station and position from that
        // bind.
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // With no listener set, taps are ignored.
                    mListener.onStationClick(station, position);
                }
            }
        });
    }

    private static class StationViewHolder extends RecyclerView.ViewHolder {
        /**
         * The binding is kept so rows can be filled without looking up their views again.
         */
        final LocalStationHotelItemBinding binding;

        StationViewHolder(@NonNull LocalStationHotelItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    interface OnStationClickListener {
        void onStationClick(StationItem station, int position);
    }
}
