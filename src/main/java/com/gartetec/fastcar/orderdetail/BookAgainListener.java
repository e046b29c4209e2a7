package com.gartetec.fastcar.orderdetail;

import android.view.View;

/**
 * The operation button that books the same trip again: handed to the page's operation callback.
 */
class BookAgainListener implements View.OnClickListener {

    private final OrderDetailOperationView operationView;

    BookAgainListener(OrderDetailOperationView operationView) {
        this.operationView = operationView;
    }

    @Override
    public void onClick(View v) {
        if (operationView.callback != null) {
            operationView.callback.onBookAgain();
        }
    }
}
