/*
 * Builds a result from the ticked demands and the typed extra demand. It returns the result with
 * RESULT_OK under the "params" extra, records the tap, and closes the requirement screen.
 */
package com.gartetec.car;

import android.app.Activity;
import android.content.Intent;

import com.gartetec.projectcommon.track.EventTracker;

import java.util.ArrayList;

/**
 * Hands the ticked demands and the typed extra demand back to the order page under "params".
 */
class ConfirmMenuListener implements Runnable {

    private final CustomerRequirementActivity activity;

    ConfirmMenuListener(CustomerRequirementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CustomerRequirementActivity.CustomerRequirementResult result = new CustomerRequirementActivity.CustomerRequirementResult();
        // The copy keeps the result from changing if the screen's list changes later.
        result.carDemands = new ArrayList<>(activity.mCarDemandList);
        result.extraDemand = activity.mCarDemandEdi.getText().toString().trim();
        Intent data = new Intent();
        data.putExtra("params", result);
        activity.setResult(Activity.RESULT_OK, data);
        EventTracker.trackEvent(activity, CustomerRequirementActivity.EVENT_TAG, "queding");
        // setResult has already been called, so the result reaches the caller when the screen
        // finishes.
        activity.finish();
    }
}
