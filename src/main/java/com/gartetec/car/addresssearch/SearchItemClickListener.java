/*
 * Records the tapped search result in the address history, then returns it to the caller the same
 * way a history tap does. The address is turned into JSON. Any stored row with exactly that JSON
 * is deleted, and a new row is saved, so the address is stored once, as the newest row.
 */
package com.gartetec.car.addresssearch;

import android.app.Activity;
import android.content.Intent;

import com.gartetec.database.entity.AddressHistoryDao;
import com.gartetec.webservice.locationhandler.GetPlaceCoordinateList;

import app.servicetype.JsonUtils;

/**
 * A searched place: kept at the top of the address history (once), then handed back to the caller
 * with the selected city, under "params".
 */
class SearchItemClickListener implements AddressAdapter.OnItemClickListener {

    private final AddressSearchFragment fragment;

    SearchItemClickListener(AddressSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(GetPlaceCoordinateList.Address address) {
        AddressHistoryDao history = new AddressHistoryDao();
        history.content = JsonUtils.toJson(address);
        // Matching is by the exact JSON text. Tapping the same place twice leaves one row, while
        // an address whose fields differ in any way is kept as a separate row.
        fragment.mDbUtils.delete(AddressHistoryDao.class, "content = ?", new String[]{history.content});
        fragment.mDbUtils.save(history);

        AddressSearchActivity.AddressResult result = new AddressSearchActivity.AddressResult();
        result.address = address;
        result.selectedCity = fragment.mSearchInput.getSelectedCity();
        // getActivity() is used without a check, so the fragment must be attached when the tap
        // arrives.
        Activity activity = fragment.getActivity();
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("params", result));
        activity.finish();
    }
}
