package com.gartetec.car;

import android.widget.CompoundButton;

/**
 * Adds the demand at the given index to the chosen ones when ticked and removes it when unticked.
 */
class DemandCheckedListener implements CompoundButton.OnCheckedChangeListener {

    private final CustomerRequirementActivity activity;
    private final int index;

    DemandCheckedListener(CustomerRequirementActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        String demand = activity.mCarDemand[index];
        if (isChecked) {
            if (!activity.mCarDemandList.contains(demand)) {
                activity.mCarDemandList.add(demand);
            }
        } else {
            activity.mCarDemandList.remove(demand);
        }
    }
}
