/*
 * Lists airport site search results from a cursor, one text row per site, showing the row's
 * site_display_name column.
 */
package com.gartetec.hybrid.ui.airportbus;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartetec.R;

public class AirportQueryCursorAdapter extends CursorAdapter {

    public AirportQueryCursorAdapter(Context context) {
        // Starts with no cursor and flag 0, so nothing is shown and no automatic requery is
        // registered until a cursor is swapped in.
        super(context, null, 0);
    }

    @SuppressLint("InflateParams")
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent, which is why the lint warning is suppressed; the XML root's
        // layout params are therefore not applied.
        return inflater.inflate(R.layout.item_city_query_result, null);
    }

    @Override
    public void bindView(@NonNull View view, Context context, @NonNull Cursor cursor) {
        TextView nameText = view.findViewById(R.id.list_search_item);
        // The cursor must include a site_display_name column.
        int nameIndex = cursor.getColumnIndex("site_display_name");
        nameText.setText(cursor.getString(nameIndex));
    }
}
