package com.gartetec.fastcar.orderdetail;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Pull to refresh on the order detail: reloads the order without the loading dialog.
 */
class SwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    private final FastCarOrderDetailActivity activity;

    SwipeRefreshListener(FastCarOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadOrderDetail(false);
    }
}
