package com.gartetec.car;

import android.content.DialogInterface;

/**
 * Confirms cancelling the car order, either while waiting for a driver or on the order detail.
 */
class CancelConfirmListener implements DialogInterface.OnClickListener {

    private CarWaitOrderReceivingActivity waitActivity;
    private CarOrderDetailActivity detailActivity;

    CancelConfirmListener(CarWaitOrderReceivingActivity activity) {
        waitActivity = activity;
    }

    CancelConfirmListener(CarOrderDetailActivity activity) {
        detailActivity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (waitActivity != null) {
            waitActivity.carCancelOrderRequest();
        } else {
            detailActivity.cancelOrder(detailActivity.mOrderId, detailActivity.mOrderSerialId, 2);
        }
    }
}
