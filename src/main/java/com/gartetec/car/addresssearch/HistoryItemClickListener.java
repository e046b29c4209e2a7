/*
 * Builds an AddressResult from the tapped history address and the host's currently selected city,
 * sets it as the OK result of the fragment's activity and finishes that activity. Unlike the
 * search list's tap, it writes nothing to the history table.
 */
package com.gartetec.car.addresssearch;

import android.app.Activity;
import android.content.Intent;

import com.gartetec.webservice.locationhandler.GetPlaceCoordinateList;

/**
 * A place from the history: handed back to the caller with the selected city, under "params".
 */
class HistoryItemClickListener implements AddressAdapter.OnItemClickListener {

    private final AddressHistoryFragment fragment;

    HistoryItemClickListener(AddressHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(GetPlaceCoordinateList.Address address) {
        AddressSearchActivity.AddressResult result = new AddressSearchActivity.AddressResult();
        result.address = address;
        result.selectedCity = fragment.mSearchInput.getSelectedCity();
        // The fragment must be attached when the tap arrives, since getActivity() is used without
        // a check.
        Activity activity = fragment.getActivity();
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("params", result));
        activity.finish();
    }
}
