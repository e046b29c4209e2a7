/*
 * Tracks the page number for a paged list request and turns load failures and request errors into
 * states of the screen's StatefulLayout. onLoadChanged records whether the current load is a
 * load-more, and either advances mPageIndex or resets it; getPageIndex reports that value.
 * onLoadFailed and onError read the same flag to choose between keeping the normal layout
 * (load-more) and showing an empty or no-network page (refresh). Subclasses supply the list
 * adapter.
 */
package com.gartetec.common;

import android.support.v4.widget.SwipeRefreshLayout;

import com.gartetec.androidcommon.ui.recyclerview.BaseRecyclerAdapter;
import com.gartetec.common.proxy.ProxyActivity;
import com.gartetec.projectcommon.statefullayout.LayoutState;
import com.gartetec.projectcommon.statefullayout.StatefulLayout;
import com.gartetec.projectcommon.webservice.ErrorType;
import com.gartetec.projectcommon.webservice.pagingtask.PagingListener;
import com.gartetec.projectcommon.webservice.threadtask.ErrorContent;

/**
 * 基于{@link com.gartetec.projectcommon.statefullayout.StatefulLayout}
 * 及{@link com.gartetec.androidcommon.ui.recyclerview.BaseRecyclerAdapter}
 * 的翻页请求实现
 */
public abstract class PagingProxyActivity extends ProxyActivity implements PagingListener {
    /**
     * 是否自动加载更多，可作为判断翻页请求的条件
     */
    private boolean mAutoLoadMore = false;
    /**
     * Page numbers start at 1. A refresh resets the value to 1, and each load-more adds 1.
     */
    private int mPageIndex = 1;

    public boolean autoLoadMore() {
        return mAutoLoadMore;
    }

    @Override
    public void onLoadFailed() {
        StatefulLayout statefulLayout = getStatefulLayout();
        if (mAutoLoadMore) {
            if (statefulLayout != null) {
                statefulLayout.setState(LayoutState.NORMAL);
            }
            // Undoes the increment made by onLoadChanged so the next load-more asks for the same
            // page again, and never goes below 1. For example, a failure while loading page 3 sets
            // the value back to 2, and the next load-more requests 3 again.
            mPageIndex = mPageIndex > 1 ? mPageIndex - 1 : mPageIndex;
        } else {
            if (statefulLayout != null) {
                //刷新返回为空时, 显示空页面
                statefulLayout.setState(LayoutState.NO_RESULT);
            }
        }
    }

    @Override
    public void onLoadChanged(boolean isLoadMore) {
        mAutoLoadMore = isLoadMore;
        if (mAutoLoadMore) {
            ++mPageIndex;
        } else {
            mPageIndex = 1;
        }
    }

    @Override
    public void onError(ErrorContent errorContent) {
        StatefulLayout statefulLayout = getStatefulLayout();
        SwipeRefreshLayout newSwipeRefreshLayout = getSwipeRefreshLayout();
        // A missing network shows the no-network page whether the failed load was a refresh or a
        // load-more.
        if (errorContent.getErrorType() == ErrorType.NO_NETWORK) {
            //无网络显示无网络界面
            if (statefulLayout != null) {
                statefulLayout.setState(LayoutState.NO_NETWORK);
            }
        } else {
            if (mAutoLoadMore) {
                if (statefulLayout != null) {
                    statefulLayout.setState(LayoutState.NORMAL);
                }
            } else {
                // During a refresh only a JSON error switches to the empty page; any other error
                // type leaves the layout state as it was.
                if (errorContent.getErrorType() == ErrorType.JSON_ERROR) {
                    //刷新页面出错显示空页面
                    if (statefulLayout != null) {
                        statefulLayout.setState(LayoutState.NO_RESULT);
                    }
                }
            }
        }
        //需要停止刷新动画
        if (newSwipeRefreshLayout != null) {
            // This runs for every error type, so the pull-to-refresh spinner stops even when the
            // layout state is left unchanged.
            newSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public int getPageIndex() {
        return mPageIndex;
    }

    /**
     * 获取ProxyActivity绑定的ListView Adapter
     */
    public abstract BaseRecyclerAdapter getListViewAdapter();

}
