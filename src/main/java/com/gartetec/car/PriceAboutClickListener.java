package com.gartetec.car;

import android.view.View;

/**
 * The estimated price opens the list of cars and prices.
 */
class PriceAboutClickListener implements View.OnClickListener {

    private final CarActivity activity;

    PriceAboutClickListener(CarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.jumpToEstimateList();
    }
}
