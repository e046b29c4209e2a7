package com.gartetec.car.addresssearch;

import android.view.View;

/**
 * The state layout's reload tap on the results: searches the current city and text again.
 */
class SearchStateRefreshListener implements View.OnClickListener {

    private final AddressSearchFragment fragment;

    SearchStateRefreshListener(AddressSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.refreshSearch();
    }
}
