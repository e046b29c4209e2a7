/*
 * Ends the car type list with the chosen type as its result. It is used both by a row's select
 * button and, through select, by a tap on the row itself.
 */
package com.gartetec.car;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.gartetec.webservice.carqueryhandler.GetCarServiceList;

/**
 * Returns the chosen car type to the car home under "params" and closes the list.
 */
class SelectCarClickListener implements View.OnClickListener {

    private final GetCarServiceList.ResBody.CarServiceList carService;

    SelectCarClickListener(CarEstimateListActivity.EstimateAdapter adapter, GetCarServiceList.ResBody.CarServiceList carService) {
        this.carService = carService;
    }

    @Override
    public void onClick(View v) {
        // The button's context is cast to an Activity, so the row must be inflated with the list
        // activity.
        select((Activity) v.getContext(), carService);
    }

    static void select(Activity activity, GetCarServiceList.ResBody.CarServiceList carService) {
        // The type is wrapped in an EstimateResult and put under "params" with RESULT_OK.
        // Finishing the activity then delivers that result.
        CarEstimateListActivity.EstimateResult result = new CarEstimateListActivity.EstimateResult();
        result.carServiceList = carService;
        Intent data = new Intent();
        data.putExtra("params", result);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
