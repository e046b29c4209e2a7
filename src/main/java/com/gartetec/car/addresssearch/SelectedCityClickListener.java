package com.gartetec.car.addresssearch;

import android.view.View;

import com.gartetec.car.citylist.CarCityListActivity;

/**
 * Opens the car city list to change the city the addresses are searched in.
 */
class SelectedCityClickListener implements View.OnClickListener {

    private final AddressSearchActivity activity;

    SelectedCityClickListener(AddressSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CarCityListActivity.startActivityForResult(activity, activity.getSelectedCity(),
                AddressSearchActivity.REQUEST_CODE_PICK_CITY);
    }
}
