package com.gartetec.car;

import android.view.View;

/**
 * A tap on the empty or failed order detail loads it again.
 */
class StatefulRefreshListener implements View.OnClickListener {

    private final CarOrderDetailActivity activity;

    StatefulRefreshListener(CarOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadOrderDetail(true);
    }
}
