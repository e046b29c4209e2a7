/*
 * Pairs a Cursor with a row position so both can be passed as one value.
 */
package com.gartetec.common.indexedlist.searchfragment;

import android.database.Cursor;

/**
 * 同时保存 cursorPosition和cursor
 */
public class CursorPosition {
    public Cursor cursor;
    public int position;

    public CursorPosition(Cursor cursor, int position) {
        this.cursor = cursor;
        this.position = position;
    }

}
