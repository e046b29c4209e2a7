package com.gartetec.fastcar.orderdetail;

import com.gartetec.common.countdown.CountDownCallback;

/**
 * The payment time ran out: the order is loaded again to show its new state.
 */
class CountDownFinishListener extends CountDownCallback {

    private final FastCarOrderDetailActivity activity;

    CountDownFinishListener(FastCarOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.loadOrderDetail(false);
    }
}
