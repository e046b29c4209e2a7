package com.gartetec.car.citylist;

import android.text.TextUtils;

/** Runs the search for the typed text, or hides the popup when the field is empty. */
class DelayedRefreshRunnable implements Runnable {

    private final CarCityListFragment fragment;

    DelayedRefreshRunnable(CarCityListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (TextUtils.isEmpty(fragment.searchEditText.getText().toString().trim())) {
            fragment.searchPopup.dismiss();
            return;
        }
        fragment.loaderManager.restartLoader(fragment.state.getInitialsType(), null, fragment.searchLoaderCallbacks);
    }
}
