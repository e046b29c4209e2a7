package com.gartetec.car;

import android.view.View;

import com.gartetec.R;
import com.gartetec.car.addresssearch.AddressSearchActivity;

/**
 * Opens the address search for the end of the trip; the result comes back as request 13.
 */
class EndPointClickListener implements View.OnClickListener {

    private final CarActivity activity;

    EndPointClickListener(CarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AddressSearchActivity.startActivity(activity, 13, activity.getString(R.string.car_home_end_point_hint),
                activity.mReqBody.cityName, "cbd_012");
    }
}
