/*
 * Builds a tab's loader by merging an in-memory header cursor with a query on the tab's city
 * table. History rows are added before hot rows. The fragment's letters list is cleared and
 * refilled with their titles in that same order, so the letter bar and the header rows stay
 * matched. Load results and resets go to the fragment's adapter through swapCursor.
 */
package com.gartetec.car.citylist;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.gartetec.R;
import com.gartetec.database.entity.CityEntity;
import com.gartetec.lightdao.loader.SQLiteCursorLoader;
import com.google.gson.Gson;

import java.util.ArrayList;

import city.CityItem;

/**
 * Reads the tab's list: the history and hot cities (a title row and a grid row each, their titles
 * also heading the letter bar), then the stored cities with their letter rows, in stored order.
 */
class CityLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {

    private final CarCityListFragment fragment;

    CityLoaderCallbacks(CarCityListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The header columns carry the names the adapter reads, such as the view type, city name
        // and section title.
        MatrixCursor headers = new MatrixCursor(new String[]{"_id", CityEntity.COLUMN_CITY_NAME, CityEntity.COLUMN_PINYIN,
                CityEntity.COLUMN_VIEW_TYPE, CityEntity.COLUMN_SECTION_TITLE});
        // The list is cleared on every loader creation so that a restart does not add the titles
        // twice.
        fragment.letters.clear();
        addGrid(headers, fragment.state.getHistoryCities(), 3, fragment.getString(R.string.history_city));
        addGrid(headers, fragment.state.getHotCities(), 2, fragment.getString(R.string.hot_city));
        // Ordering by _id keeps the rows in the order they were stored.
        Cursor cities = fragment.sectionIndex.query(fragment.state.getModelClass()).orderBy("_id").query();
        return new SQLiteCursorLoader(fragment.getActivity(), new MergeCursor(new Cursor[]{headers, cities}));
    }

    private void addGrid(MatrixCursor cursor, ArrayList<CityItem> cities, int viewType, String title) {
        // A null or empty list adds no rows and no letter.
        if (cities != null && !cities.isEmpty()) {
            // Ids count down from the rows already present. With both lists filled, the history
            // grid gets -1 for its title and -2 for its grid, and the hot grid gets -3 and -4.
            // With no history, the hot grid gets -1 and -2.
            int id = -1 - cursor.getCount();
            cursor.addRow(new Object[]{id, "", "", 0, title});
            // The whole list is stored as JSON in the name column. The view type (3 for history, 2
            // for hot, as passed) tells the adapter to build a grid from it.
            cursor.addRow(new Object[]{id - 1, new Gson().toJson(cities), "", viewType, title});
            fragment.letters.add(title);
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        fragment.adapter.swapCursor(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        fragment.adapter.swapCursor(null);
    }
}
