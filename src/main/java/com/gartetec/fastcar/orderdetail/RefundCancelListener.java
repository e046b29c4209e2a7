package com.gartetec.fastcar.orderdetail;

import android.content.DialogInterface;

/**
 * The refund dialog's cancel button: closes the dialog and sends nothing.
 */
class RefundCancelListener implements DialogInterface.OnClickListener {

    private final FastCarOrderRefundView refundView;

    RefundCancelListener(FastCarOrderRefundView refundView) {
        this.refundView = refundView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
