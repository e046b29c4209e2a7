/*
 * Supplies the cursor for the base loader in one of two modes fixed by the constructor: a ready
 * cursor handed back unchanged, or a CursorQuery run anew on each load. The base class calls
 * buildCursor from loadInBackground, so the query runs off the main thread.
 */
package com.gartetec.lightdao.loader;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import app.database.CursorQuery;

/**
 * you can either pass a running cursor or CursorQuery
 */
public class SQLiteCursorLoader extends AbstractCursorLoader {

    private static final int MODE_CURSOR = 0;
    private static final int MODE_QUERY = 1;
    /**
     * Starts at -1, which buildCursor rejects; each constructor overwrites it.
     */
    private int mode = -1;

    private Cursor cursor;
    private CursorQuery query;

    public SQLiteCursorLoader(Context context, Cursor cursor) {
        super(context);
        this.cursor = cursor;
        mode = MODE_CURSOR;
    }

    public SQLiteCursorLoader(Context context, CursorQuery query) {
        super(context);
        this.query = query;
        mode = MODE_QUERY;
    }

    @Override
    protected Cursor buildCursor() {
        Cursor result = null;
        switch (mode) {
            case MODE_CURSOR:
                result = cursor;
                break;
            case MODE_QUERY:
                result = query.query();
                break;
            default:
                throw new SQLiteException("invalid query mode for " + mode);
        }
        return result;
    }

}
