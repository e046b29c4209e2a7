package com.gartetec.fastcar;

import android.view.View;

import com.gartetec.fastcar.citylist.FastCarDepartureIndexedActivity;
import com.gartetec.projectcommon.track.EventTracker;

/**
 * 包车: opens the departure city list with the city picked so far.
 */
class ContractStartCityClickListener implements View.OnClickListener {

    private final FastCarContractFragment fragment;

    ContractStartCityClickListener(FastCarContractFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        EventTracker.track(fragment.getContext(), FastCarContractFragment.EVENT_TAG, "chufacity");
        FastCarDepartureIndexedActivity.startActivityForResult(fragment, fragment.startCity, "14",
                FastCarContractFragment.START_CITY_REQUEST);
    }
}
