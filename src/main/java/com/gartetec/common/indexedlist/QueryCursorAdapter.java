/*
 * Binds each cursor row's "name" column into a single-TextView result item. It starts with no
 * cursor, so rows appear only after a caller supplies one, for example through changeCursor or
 * swapCursor.
 */
package com.gartetec.common.indexedlist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartetec.R;

public class QueryCursorAdapter extends CursorAdapter {

    public QueryCursorAdapter(Context context) {
        // Flags of 0 register no content observer and request no auto-requery, so the data is
        // refreshed only when a new cursor is supplied.
        super(context, null, 0);
    }

    @Override
    @SuppressLint("InflateParams")
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // A null parent makes the root's layout_* attributes ignored, which is what the lint
        // suppression covers.
        return LayoutInflater.from(context).inflate(R.layout.item_city_query_result, null);

    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        TextView nameText = view.findViewById(R.id.list_search_item);
        // getColumnIndex returns -1 when the cursor has no "name" column.
        nameText.setText(cursor.getString(cursor.getColumnIndex("name")));
    }
}
