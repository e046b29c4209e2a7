package com.gartetec.car;

import android.view.View;

/**
 * A tap on the passenger phone box puts the cursor after the text already there.
 */
class PassengerPhoneClickListener implements View.OnClickListener {

    private final CarWriteOrderActivity activity;

    PassengerPhoneClickListener(CarWriteOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.mPassengerPhoneEdi.setSelection(activity.mPassengerPhoneEdi.getText().length());
    }
}
