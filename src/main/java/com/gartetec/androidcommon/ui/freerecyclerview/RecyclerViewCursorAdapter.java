/*
 * Serves rows from a single Cursor: the row count comes from the cursor, and each bind moves that
 * shared cursor to the row's position before handing it to the subclass's bindCursor.
 */
package com.gartetec.androidcommon.ui.freerecyclerview;

import android.database.Cursor;
import android.support.v7.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView游标适配器
 */
public abstract class RecyclerViewCursorAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private Cursor cursor;

    public void swapCursor(Cursor cursor) {
        // Replaces the reference and redraws all rows; the previous cursor is not closed here.
        this.cursor = cursor;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return cursor != null ? cursor.getCount() : 0;
    }

    @Override
    public final void onBindViewHolder(VH holder, int position) {
        bindCursor(holder, getCursorAt(position));
    }

    @Override
    public final void onBindViewHolder(VH holder, int position, List<Object> payloads) {
        // RecyclerView's default implementation forwards to the two-argument version, so binds
        // with payloads also reach bindCursor.
        super.onBindViewHolder(holder, position, payloads);
    }

    public Cursor getCursorAt(int position) {
        // A null or closed cursor is returned as it is, without moving. The returned object is the
        // shared cursor, so its position holds only until the next call.
        if (cursor != null && !cursor.isClosed()) {
            cursor.moveToPosition(position);
        }
        return cursor;
    }

    public Cursor getCursor() {
        return cursor;
    }

    public abstract void bindCursor(VH holder, Cursor cursor);
}
