package com.gartetec.car.citylist;

import android.view.View;

/** A tap on the search field shows the matches of the text already in it. */
class SearchClickListener implements View.OnClickListener {

    private final CarCityListFragment fragment;

    SearchClickListener(CarCityListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.handler.post(fragment.refreshRunnable);
    }
}
