/*
 * Filter that turns a text constraint into a cursor for a source. performFiltering asks the source
 * for the cursor on the Filter's worker thread, and publishResults hands it to changeCursor on the
 * UI thread.
 */
package com.gartetec.ui.freerecyclerview;

import android.database.Cursor;
import android.widget.Filter;

class CursorFilter extends Filter {
    private final CursorSource source;

    CursorFilter(CursorSource source) {
        this.source = source;
    }

    @Override
    public CharSequence convertResultToString(Object resultValue) {
        return source.convertToString((Cursor) resultValue);
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        Cursor cursor = source.runQuery(constraint);

        FilterResults results = new FilterResults();
        if (cursor != null) {
            results.count = cursor.getCount();
            results.values = cursor;
        } else {
            results.count = 0;
            results.values = null;
        }
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        Cursor oldCursor = source.getCursor();
        // Null results leave the current cursor in place, and the identity check skips a no-op
        // swap, as happens when runQuery returns the current cursor.
        if (results.values != null && results.values != oldCursor) {
            source.changeCursor((Cursor) results.values);
        }
    }

    interface CursorSource {
        void changeCursor(Cursor cursor);

        CharSequence convertToString(Cursor cursor);

        Cursor getCursor();

        Cursor runQuery(CharSequence constraint);
    }
}
