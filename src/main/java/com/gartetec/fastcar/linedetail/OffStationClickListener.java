package com.gartetec.fastcar.linedetail;

import android.view.View;

/**
 * An alighting point: becomes the chosen one.
 */
class OffStationClickListener implements View.OnClickListener {

    private final FastCarLineDetailActivity.OffStationAdapter adapter;
    private final FastCarLineDetailActivity.OffStationViewHolder holder;

    OffStationClickListener(FastCarLineDetailActivity.OffStationAdapter adapter, FastCarLineDetailActivity.OffStationViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int position = holder.getAdapterPosition();
        if (position < 0) {
            return;
        }
        adapter.selectedPointId = adapter.getItem(position).pointId;
        adapter.position = position;
        adapter.notifyDataSetChanged();
    }
}
