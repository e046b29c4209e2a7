package com.gartetec.fastcar.linedetail;

import android.view.View;

/**
 * A boarding point: becomes the chosen one.
 */
class OnStationClickListener implements View.OnClickListener {

    private final FastCarLineDetailActivity.OnStationAdapter adapter;
    private final int position;

    OnStationClickListener(FastCarLineDetailActivity.OnStationAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.selectedPointId = adapter.getItem(position).pointId;
        adapter.position = position;
        adapter.notifyDataSetChanged();
    }
}
