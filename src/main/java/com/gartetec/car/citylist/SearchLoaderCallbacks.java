/*
 * Each time the loader is created, this reads the trimmed search text and queries the tab's table
 * before returning the loader. It copies the matching names into a two-column matrix cursor
 * wrapped in the loader. On finish, the popup adapter gets the cursor, and the popup is shown only
 * when at least one row came back.
 */
package com.gartetec.car.citylist;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.gartetec.database.entity.CityEntity;
import com.gartetec.lightdao.loader.SQLiteCursorLoader;

import java.util.List;

/**
 * Finds the tab's cities whose name or pinyin starts with the typed text and shows them in the
 * search popup (hidden when none match).
 */
class SearchLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {

    private final CarCityListFragment fragment;

    SearchLoaderCallbacks(CarCityListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The trailing % turns LIKE into a prefix match, so "be" becomes "be%".
        String prefix = fragment.searchEditText.getText().toString().trim() + "%";
        // view_type<>0 leaves out section title rows. A match on any one of city_name, pinyin or
        // py is enough. For ASCII letters, SQLite's LIKE ignores case.
        List<? extends CityEntity> found = fragment.sectionIndex.query(fragment.state.getModelClass())
                .where("view_type<>0 AND (city_name LIKE ? OR pinyin LIKE ? OR py LIKE ?)", prefix, prefix, prefix)
                .orderBy("_id").findAll();
        MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "name"});
        // The row index is used as the _id, so ids run from 0 to n-1 in the query's _id order.
        for (int i = 0; i < found.size(); i++) {
            cursor.addRow(new Object[]{i, found.get(i).cityName});
        }
        return new SQLiteCursorLoader(fragment.getActivity(), cursor);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        fragment.searchAdapter.swapCursor(data);
        // An empty result dismisses the popup rather than showing an empty one.
        if (data.getCount() > 0) {
            fragment.searchPopup.show();
        } else {
            fragment.searchPopup.dismiss();
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        fragment.searchAdapter.swapCursor(null);
    }
}
