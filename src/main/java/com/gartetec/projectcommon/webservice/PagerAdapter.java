/*
 * Paging operations on a list adapter, implemented by FreePagerAdapter: load mode, page index,
 * clearing data and scroll state.
 */
package com.gartetec.projectcommon.webservice;

import com.gartetec.androidcommon.ui.freerecyclerview.ScrollState;

public interface PagerAdapter {

    void setStateChangedListener(FreePagerAdapter.OnStateChangedListener listener);

    void autoLoadMore(boolean autoLoadMore);

    void clearData();

    int getPageIndex();

    void setPageIndex(int pageIndex);

    boolean isAutoLoadMore();

    void setScrollState(ScrollState scrollState);

}
