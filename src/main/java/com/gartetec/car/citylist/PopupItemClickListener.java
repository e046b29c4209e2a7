/*
 * Reads the tapped row of the search popup's cursor, builds a CityItem holding only the city name,
 * closes the popup and passes the city to the fragment's listener when one is set.
 */
package com.gartetec.car.citylist;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import city.CityItem;

/** A city picked from the search popup closes the popup and is handed to the listener. */
class PopupItemClickListener implements AdapterView.OnItemClickListener {

    private final CarCityListFragment fragment;

    PopupItemClickListener(CarCityListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Cursor cursor = (Cursor) fragment.searchAdapter.getItem(position);
        CityItem city = new CityItem();
        // The popup cursor has only _id and name columns, so every other CityItem field stays
        // unset.
        city.cityName = cursor.getString(cursor.getColumnIndex("name"));
        // The popup closes before the listener check, so it closes even when no listener is set.
        fragment.searchPopup.dismiss();
        if (fragment.listener != null) {
            fragment.listener.onSelected(city);
        }
    }
}
