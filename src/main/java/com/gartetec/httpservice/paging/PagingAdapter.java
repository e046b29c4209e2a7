/*
 * Paging hooks that a ViewHost exposes to request code: page index, load-more mode, footer state,
 * data reset and a state listener.
 */
package com.gartetec.httpservice.paging;

import com.gartetec.ui.freerecyclerview.LoadState;

public interface PagingAdapter {

    void setStateListener(FreePagerAdapter.StateListener listener);

    void setFooterState(LoadState state);

    void setPageIndex(int pageIndex);

    void setLoadMore(boolean isLoadMore);

    int getPageIndex();

    boolean isLoadMore();

    void resetData();

}
