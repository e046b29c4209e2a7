package com.gartetec.car;

import android.view.View;

/**
 * Scrolls the pricing rules down so the just opened extra fee details are in sight.
 */
class ExtraFeeExpandRunnable implements Runnable {

    private final CarChargingDeclareActivity activity;

    ExtraFeeExpandRunnable(CarChargingDeclareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.mScrollView.fullScroll(View.FOCUS_DOWN);
    }
}
