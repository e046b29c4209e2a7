/*
 * A tap on the use time field asks the car home page to open its date and time chooser.
 */
package com.gartetec.car;

import android.view.View;

/**
 * Opens the use time dialog.
 */
class UseTimeClickListener implements View.OnClickListener {

    private final CarActivity activity;

    UseTimeClickListener(CarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.chooseDate();
    }
}
