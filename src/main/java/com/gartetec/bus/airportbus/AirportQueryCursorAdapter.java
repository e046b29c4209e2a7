/*
 * Fills a search suggestion list from a database Cursor, showing one text row per result, taken
 * from the "site_display_name" column. It starts with no cursor, so rows appear only after the
 * caller supplies one through swapCursor or changeCursor.
 */
package com.gartetec.bus.airportbus;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartetec.R;

/**
 * 搜索联想列表适配器。
 */
public class AirportQueryCursorAdapter extends CursorAdapter {

    public AirportQueryCursorAdapter(Context context) {
        // Flags 0 register no content observer, so data changes show only when the caller supplies
        // a new cursor.
        super(context, null, 0);
    }

    @SuppressLint("InflateParams")
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Inflates without a parent, and the list attaches the row itself.
        return LayoutInflater.from(context).inflate(R.layout.item_city_query_result, null);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        TextView displayNameView = view.findViewById(R.id.list_search_item);
        String airportCity = cursor.getString(cursor.getColumnIndex("site_display_name"));
        displayNameView.setText(airportCity);
    }

}
