package com.gartetec.car;

import android.view.View;

import com.gartetec.R;
import com.gartetec.car.addresssearch.AddressSearchActivity;

/**
 * Opens the address search for the start of the trip; the result comes back as request 12.
 */
class StartPointClickListener implements View.OnClickListener {

    private final CarActivity activity;

    StartPointClickListener(CarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AddressSearchActivity.startActivity(activity, 12, activity.getString(R.string.car_home_start_point_hint),
                activity.mReqBody.cityName, "cbd_012");
    }
}
