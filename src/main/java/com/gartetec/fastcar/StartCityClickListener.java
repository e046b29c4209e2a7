package com.gartetec.fastcar;

import android.view.View;

import com.gartetec.fastcar.citylist.FastCarDepartureIndexedActivity;
import com.gartetec.projectcommon.track.EventTracker;

/**
 * 定制巴士: opens the departure city list with the city picked so far.
 */
class StartCityClickListener implements View.OnClickListener {

    private final FastCarCustomizeFragment fragment;

    StartCityClickListener(FastCarCustomizeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        EventTracker.track(fragment.getContext(), FastCarCustomizeFragment.EVENT_TAG, "chufacity");
        FastCarDepartureIndexedActivity.startActivityForResult(fragment, fragment.startCity, "9",
                FastCarCustomizeFragment.START_CITY_REQUEST);
    }
}
