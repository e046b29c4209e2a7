package com.gartetec.car.addresssearch;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Pull to refresh on the results: the first page of the current city and text again.
 */
class SearchSwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    private final AddressSearchFragment fragment;

    SearchSwipeRefreshListener(AddressSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.searchPlaces(false, fragment.mSearchInput.getSelectedCity(), fragment.mSearchInput.getQueryText());
    }
}
