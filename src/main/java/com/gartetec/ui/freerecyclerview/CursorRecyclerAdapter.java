/*
 * RecyclerView adapter over a database Cursor, which must contain an _id column. A content
 * observer and a data-set observer are registered on whichever cursor the adapter holds: data-set
 * events flip dataValid and refresh the list, while content events reach the onContentChanged
 * hook. swapCursor moves the observers to the new cursor and hands back the old one, changeCursor
 * also closes it, and getFilter routes text filtering through runQuery into changeCursor.
 */
package com.gartetec.ui.freerecyclerview;

import android.database.ContentObserver;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.widget.Filter;
import android.widget.FilterQueryProvider;
import android.widget.Filterable;

public abstract class CursorRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH>
        implements Filterable, CursorFilter.CursorSource {
    private Cursor cursor;
    private boolean dataValid;
    private int rowIdColumnIndex;
    private ContentChangeObserver contentObserver;
    private DataSetObserver dataSetObserver;
    private CursorFilter filter;
    private FilterQueryProvider filterQueryProvider;

    public CursorRecyclerAdapter(Cursor cursor) {
        setCursor(cursor);
    }

    void setCursor(Cursor cursor) {
        boolean cursorPresent = cursor != null;
        this.cursor = cursor;
        dataValid = cursorPresent;
        // getColumnIndexOrThrow throws IllegalArgumentException when there is no _id column, so
        // such a cursor fails here at construction.
        rowIdColumnIndex = cursorPresent ? cursor.getColumnIndexOrThrow("_id") : -1;
        // new Handler() binds to the calling thread's Looper, so the adapter must be built on a
        // thread that has one, normally the main thread.
        contentObserver = new ContentChangeObserver();
        dataSetObserver = new DataSetChangeObserver();
        if (cursorPresent) {
            if (contentObserver != null) {
                cursor.registerContentObserver(contentObserver);
            }
            if (dataSetObserver != null) {
                cursor.registerDataSetObserver(dataSetObserver);
            }
        }
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        if (!dataValid) {
            throw new IllegalStateException("this should only be called when the cursor is valid");
        }
        // Binding needs a valid cursor that can reach the position; either failure throws
        // IllegalStateException instead of binding stale data.
        if (!cursor.moveToPosition(position)) {
            throw new IllegalStateException("couldn't move cursor to position " + position);
        }
        bindView(holder, cursor);
    }

    @Override
    public int getItemCount() {
        return (dataValid && cursor != null) ? cursor.getCount() : 0;
    }

    @Override
    public long getItemId(int position) {
        // Returns the row's _id, or 0 when the cursor is invalid, null or cannot move to the
        // position.
        if (dataValid && cursor != null && cursor.moveToPosition(position)) {
            return cursor.getLong(rowIdColumnIndex);
        }
        return 0;
    }

    public abstract void bindView(VH holder, Cursor cursor);

    @Override
    public Cursor getCursor() {
        return cursor;
    }

    @Override
    public void changeCursor(Cursor cursor) {
        final Cursor old = swapCursor(cursor);
        if (old != null) {
            old.close();
        }
    }

    public Cursor swapCursor(Cursor newCursor) {
        // For the same cursor nothing changes and null is returned, so changeCursor closes
        // nothing. Otherwise, e.g. swapping A for B, the observers move from A to B, B's _id index
        // is read, the list refreshes and A comes back still open.
        if (newCursor == cursor) {
            return null;
        }
        Cursor oldCursor = cursor;
        if (oldCursor != null) {
            if (contentObserver != null)
                oldCursor.unregisterContentObserver(contentObserver);
            if (dataSetObserver != null)
                oldCursor.unregisterDataSetObserver(dataSetObserver);
        }
        cursor = newCursor;
        if (newCursor != null) {
            if (contentObserver != null)
                newCursor.registerContentObserver(contentObserver);
            if (dataSetObserver != null)
                newCursor.registerDataSetObserver(dataSetObserver);
            rowIdColumnIndex = newCursor.getColumnIndexOrThrow("_id");
            dataValid = true;
            notifyDataSetChanged();
        } else {
            // A null cursor makes getItemCount report 0.
            rowIdColumnIndex = -1;
            dataValid = false;
            notifyDataSetChanged();
        }
        return oldCursor;
    }

    @Override
    public CharSequence convertToString(Cursor cursor) {
        return cursor == null ? "" : cursor.toString();
    }

    @Override
    public Cursor runQuery(CharSequence constraint) {
        // Without a provider the current cursor comes back, and CursorFilter skips that as an
        // identical swap, so filtering has no effect.
        return filterQueryProvider != null ? filterQueryProvider.runQuery(constraint) : cursor;
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new CursorFilter(this);
        }
        return filter;
    }

    public FilterQueryProvider getFilterQueryProvider() {
        return filterQueryProvider;
    }

    public void setFilterQueryProvider(FilterQueryProvider filterQueryProvider) {
        this.filterQueryProvider = filterQueryProvider;
    }

    /**
     * Empty hook; subclasses override it to react when the cursor's content observer fires, self
     * notifications included.
     */
    protected void onContentChanged() {
    }

    private class ContentChangeObserver extends ContentObserver {
        public ContentChangeObserver() {
            super(new Handler());
        }

        @Override
        public boolean deliverSelfNotifications() {
            return true;
        }

        @Override
        public void onChange(boolean selfChange) {
            onContentChanged();
        }
    }

    private class DataSetChangeObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            dataValid = true;
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            // A deactivated or closed cursor reports no rows until onChanged marks the data valid
            // again.
            dataValid = false;
            notifyDataSetChanged();
        }
    }
}
