package com.gartetec.car.citylist;

import com.gartetec.common.indexedlist.IndexedCityAdapter;

import city.CityItem;

/** A city tapped in the list or a grid is handed to the fragment's listener. */
class CitySelectListener implements IndexedCityAdapter.OnCityClickListener {

    private final CarCityListFragment fragment;

    CitySelectListener(CarCityListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCityClick(CityItem city) {
        if (fragment.listener != null) {
            fragment.listener.onSelected(city);
        }
    }
}
