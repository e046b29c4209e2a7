package com.gartetec.androidcommon.ui.freerecyclerview;

/**
 * A row of a {@link FreeRecyclerViewAdapter}: its view type picks the holder that shows it.
 */
public interface ListItem {

    int getViewType();
}
