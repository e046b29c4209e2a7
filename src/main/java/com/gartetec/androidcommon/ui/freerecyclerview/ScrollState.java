package com.gartetec.androidcommon.ui.freerecyclerview;

/**
 * Where a {@link FreeRecyclerView} stands with loading more rows: nothing running, loading, or
 * nothing more to load.
 */
public enum ScrollState {
    NONE,
    LOADING_MORE,
    NO_MORE
}
