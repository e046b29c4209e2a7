package com.gartetec.fastcar.orderdetail;

import android.view.View;

/**
 * The operation button that refreshes the order: handed to the page's operation callback.
 */
class RefreshOrderListener implements View.OnClickListener {

    private final OrderDetailOperationView operationView;

    RefreshOrderListener(OrderDetailOperationView operationView) {
        this.operationView = operationView;
    }

    @Override
    public void onClick(View v) {
        if (operationView.callback != null) {
            operationView.callback.onRefresh();
        }
    }
}
