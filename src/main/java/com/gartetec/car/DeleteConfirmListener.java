/*
 * A click asks the detail page to delete the order it shows. The call passes the page's order id
 * and serial id, plus the fixed value 2.
 */
package com.gartetec.car;

import android.content.DialogInterface;

/**
 * Confirms deleting the finished car order.
 */
class DeleteConfirmListener implements DialogInterface.OnClickListener {

    private final CarOrderDetailActivity activity;

    DeleteConfirmListener(CarOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.deleteOrder(activity.mOrderId, activity.mOrderSerialId, 2);
    }
}
