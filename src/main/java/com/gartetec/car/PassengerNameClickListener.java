package com.gartetec.car;

import android.view.View;

/**
 * A tap on the passenger name box puts the cursor after the text already there.
 */
class PassengerNameClickListener implements View.OnClickListener {

    private final CarWriteOrderActivity activity;

    PassengerNameClickListener(CarWriteOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.mPassengerNameEdi.setSelection(activity.mPassengerNameEdi.getText().length());
    }
}
