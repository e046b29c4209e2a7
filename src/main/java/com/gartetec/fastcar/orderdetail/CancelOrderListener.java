package com.gartetec.fastcar.orderdetail;

import android.view.View;

/**
 * The operation button that cancels the order: handed to the page's operation callback.
 */
class CancelOrderListener implements View.OnClickListener {

    private final OrderDetailOperationView operationView;

    CancelOrderListener(OrderDetailOperationView operationView) {
        this.operationView = operationView;
    }

    @Override
    public void onClick(View v) {
        if (operationView.callback != null) {
            operationView.callback.onCancel();
        }
    }
}
