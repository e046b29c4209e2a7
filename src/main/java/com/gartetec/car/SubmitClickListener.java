package com.gartetec.car;

import android.view.View;

/**
 * The confirm button goes on to the order page.
 */
class SubmitClickListener implements View.OnClickListener {

    private final CarActivity activity;

    SubmitClickListener(CarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.doSubmit();
    }
}
