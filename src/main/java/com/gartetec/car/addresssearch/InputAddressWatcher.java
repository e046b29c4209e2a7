/*
 * Only afterTextChanged does work. Non-empty query text, as the activity reports it, starts a new
 * address query. Empty text puts the history fragment into the placeholder unless that fragment is
 * already resumed.
 */
package com.gartetec.car.addresssearch;

import android.text.Editable;
import android.text.TextWatcher;

import com.gartetec.R;

/**
 * Typing searches the addresses in the chosen city; clearing the box shows the history again.
 */
class InputAddressWatcher implements TextWatcher {

    private final AddressSearchActivity activity;

    InputAddressWatcher(AddressSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The length test uses the activity's query text rather than the Editable passed in.
        if (activity.getQueryText().length() > 0) {
            activity.queryAddress();
        } else if (!activity.mAddressHistoryFragment.isResumed()) {
            activity.getSupportFragmentManager().beginTransaction()
                    .replace(R.id.placeHolder, activity.mAddressHistoryFragment)
                    .commitAllowingStateLoss();
        }
    }
}
