package com.gartetec.car;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Pulling the order detail down loads it again, without the progress view.
 */
class SwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    private final CarOrderDetailActivity activity;

    SwipeRefreshListener(CarOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadOrderDetail(false);
    }
}
