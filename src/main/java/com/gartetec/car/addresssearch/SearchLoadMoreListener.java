package com.gartetec.car.addresssearch;

import com.gartetec.ui.freerecyclerview.FreeRecyclerView;

/**
 * Scrolling to the end of the results: the next page of the current city and text.
 */
class SearchLoadMoreListener implements FreeRecyclerView.OnLoadMoreListener {

    private final AddressSearchFragment fragment;

    SearchLoadMoreListener(AddressSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.searchPlaces(true, fragment.mSearchInput.getSelectedCity(), fragment.mSearchInput.getQueryText());
    }
}
