package com.gartetec.lightdao.loader;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.support.v4.content.AsyncTaskLoader;

/**
 * Cursor loader whose cursor is built by a sub-class rather than by a ContentProvider query.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public abstract class AbstractCursorLoader extends AsyncTaskLoader<Cursor> {

    /**
     * Runs on the background thread and may return null, in which case queryCursor skips the fill
     * step.
     */
    abstract protected Cursor buildCursor();

    /**
     * Cursor last delivered; this loader owns it and closes it when it is replaced or on reset.
     */
    private Cursor cursor = null;

    public AbstractCursorLoader(Context context) {
        super(context);
    }

    /**
     * builds the cursor and fills its window
     */
    public Cursor queryCursor() {
        Cursor cursor = buildCursor();
        if (cursor != null) {
            // Ensure the cursor window is filled
            cursor.getCount();
        }
        return cursor;
    }

    @Override
    public void deliverResult(Cursor data) {
        // Every result goes through swapCursor so that the previous cursor gets closed.
        swapCursor(data);
    }

    public void swapCursor(Cursor cursor) {
        // After a reset no client will receive this cursor, so it is closed here.
        if (isReset()) {
            if (cursor != null) {
                cursor.close();
            }
        } else {
            Cursor oldCursor = this.cursor;
            this.cursor = cursor;
            if (isStarted()) {
                super.deliverResult(cursor);
            }
            // The old cursor is closed only after the new one is delivered. The check skips the
            // case where the same cursor comes back, as it does from onStartLoading.
            if (oldCursor != null && oldCursor != cursor && !oldCursor.isClosed()) {
                oldCursor.close();
            }
        }
    }

    @Override
    public Cursor loadInBackground() {
        return queryCursor();
    }

    @Override
    protected void onStartLoading() {
        if (cursor != null) {
            swapCursor(cursor);
        }
        // Reload when content changed while stopped, or when nothing has been loaded yet.
        if (takeContentChanged() || cursor == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    public void onCanceled(Cursor cursor) {
        // The cursor held as the delivered one stays open; it is closed when replaced or on reset.
        if (cursor != this.cursor) {
            closeCursor(cursor);
        }
    }

    public void closeCursor(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    @Override
    protected void onReset() {
        super.onReset();

        // Ensure the loader is stopped
        onStopLoading();

        // At least close the cursor that current set
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        cursor = null;
    }


}
