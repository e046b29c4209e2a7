package com.gartetec.car.addresssearch;

import android.support.annotation.NonNull;

import com.gartetec.projectcommon.locate.LocateResult;
import com.gartetec.projectcommon.locate.LocateBuilder;

/**
 * With no city given and none located before, fills the selected city with the located one.
 */
class CityLocateListener implements LocateBuilder.OnLocatedListener {

    private final AddressSearchActivity activity;

    CityLocateListener(AddressSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocated(@NonNull LocateResult result) {
        activity.mSelectedCityText.setText(result.getCityName(activity));
    }
}
