package com.gartetec.fastcar.orderdetail;

/**
 * A refund was accepted: the opener is told to refresh and the order is loaded again.
 */
class RefundCallback implements FastCarOrderRefundView.RefundCallback {

    private final FastCarOrderDetailActivity activity;

    RefundCallback(FastCarOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefund() {
        activity.mActivityResult.needRefresh = true;
        activity.loadOrderDetail(true);
    }
}
