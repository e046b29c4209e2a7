package com.gartetec.car;

/**
 * Opens the pricing rules of the trip's city.
 */
class FeeDeclareMenuListener implements Runnable {

    private final CarEstimateListActivity activity;

    FeeDeclareMenuListener(CarEstimateListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CarChargingDeclareActivity.startActivity(activity, activity.mEstimateDetailReq.city);
    }
}
