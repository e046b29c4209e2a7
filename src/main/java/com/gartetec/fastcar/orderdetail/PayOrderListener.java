package com.gartetec.fastcar.orderdetail;

import android.view.View;

/**
 * The operation button that pays the order: handed to the page's operation callback.
 */
class PayOrderListener implements View.OnClickListener {

    private final OrderDetailOperationView operationView;

    PayOrderListener(OrderDetailOperationView operationView) {
        this.operationView = operationView;
    }

    @Override
    public void onClick(View v) {
        if (operationView.callback != null) {
            operationView.callback.onPay();
        }
    }
}
