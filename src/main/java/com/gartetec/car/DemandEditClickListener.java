package com.gartetec.car;

import android.view.View;

/**
 * A tap on the extra demand box puts the cursor after the text already typed.
 */
class DemandEditClickListener implements View.OnClickListener {

    private final CustomerRequirementActivity activity;

    DemandEditClickListener(CustomerRequirementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.mCarDemandEdi.setSelection(activity.mCarDemandEdi.getText().length());
    }
}
