package com.gartetec.fastcar.orderdetail;

import com.gartetec.webservice.fastcarhandler.GetCarOrderDetail;

/**
 * The operation buttons of the loaded order: refresh, cancel, book again and pay.
 */
class OrderOperationCallback implements OrderDetailOperationView.OperationCallback {

    private final FastCarOrderDetailActivity activity;
    private final GetCarOrderDetail.ResBody resBody;

    OrderOperationCallback(FastCarOrderDetailActivity activity, GetCarOrderDetail.ResBody resBody) {
        this.activity = activity;
        this.resBody = resBody;
    }

    @Override
    public void onRefresh() {
        activity.loadOrderDetail(true);
    }

    @Override
    public void onCancel() {
        activity.cancelOrder(resBody.orderId, resBody.orderSerialId, resBody.orderType);
    }

    @Override
    public void onBookAgain() {
        activity.bookOrderAgain(resBody);
    }

    @Override
    public void onPay() {
        activity.paymentOrder(resBody);
    }
}
