/*
 * Minimal cursor-backed RecyclerView adapter. swapCursor replaces the cursor and refreshes the
 * list, without closing the old cursor or registering observers. Each bind moves the cursor to the
 * position before passing it to bindView.
 */
package com.gartetec.ui.freerecyclerview;

import android.database.Cursor;
import android.support.v7.widget.RecyclerView;

import java.util.List;

/**
 * 依赖于Cursor的RecyclerView.Adapter
 */
abstract public class RecyclerViewCursorAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private Cursor cursor;

    public void swapCursor(Cursor cursor) {
        this.cursor = cursor;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return cursor != null ? cursor.getCount() : 0;
    }

    @Override
    public final void onBindViewHolder(VH holder, int position) {
        bindView(holder, getCursorAt(position));
    }

    /**
     * Final and delegating to super, which routes payload binds to the two-argument bind, so
     * payloads never reach subclasses.
     */
    @Override
    public final void onBindViewHolder(VH holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    /**
     * bind data from cursor to ViewHolder
     */
    public abstract void bindView(VH viewHolder, Cursor cursor);

    public Cursor getCursorAt(int position) {
        // A closed or null cursor is returned unmoved, so bindView can receive null or a closed
        // cursor.
        if (cursor != null && !cursor.isClosed()) {
            cursor.moveToPosition(position);
        }
        return cursor;
    }

    public Cursor getCursor() {
        return cursor;
    }

}
