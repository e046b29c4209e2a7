package com.gartetec.fastcar.orderdetail;

import android.content.DialogInterface;

/**
 * The refund dialog's OK button: sends the refund of the order the view shows.
 */
class RefundConfirmListener implements DialogInterface.OnClickListener {

    private final FastCarOrderRefundView refundView;

    RefundConfirmListener(FastCarOrderRefundView refundView) {
        this.refundView = refundView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        refundView.requestRefund(refundView.serialId);
    }
}
