package com.gartetec.fastcar.orderwrite;

import android.widget.PopupWindow;

/**
 * The price detail popup closed: the total price arrow turns back.
 */
class PopDismissListener implements PopupWindow.OnDismissListener {

    private final FastCarOrderWriteActivity activity;

    PopDismissListener(FastCarOrderWriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.mPriceArrowView.rotateArrow(false);
    }
}
