package com.gartetec.projectcommon.pullableview;

/**
 * Told when the user releases a pull far enough: down to refresh, up to load more.
 */
public interface PullToRefreshListener {

    void onRefresh(PullToRefreshLayout layout);

    void onLoadMore(PullToRefreshLayout layout);
}
