/*
 * Fragment counterpart of the paging base: it holds the page index that getPageIndex reports and
 * the load mode set by onLoadChanged, which must be called before each request. A load-more
 * increments the index and a refresh resets it to 1. On failure or error it picks a StatefulLayout
 * state and stops the SwipeRefreshLayout spinner, checking each view for null.
 */
package com.gartetec.projectcommon.webservice.pagingtask;

import android.support.v4.widget.SwipeRefreshLayout;

import com.gartetec.androidcommon.ui.recyclerview.BaseRecyclerAdapter;
import com.gartetec.core.BaseFragment;
import com.gartetec.ui.statefullayout.StatefulLayoutState;
import com.gartetec.ui.statefullayout.StatefulLayout;
import com.gartetec.projectcommon.webservice.ErrorType;
import com.gartetec.projectcommon.webservice.threadtask.ErrorContent;

/**  分页处理  fragment版 */
public abstract class PagingFragment extends BaseFragment implements PagingListener {

    /** 是否为上拉加载，否则为下拉刷新 */
    private boolean mAutoLoadMore = false;
    private int mPageIndex = 1;

    public boolean autoLoadMore() {
        return mAutoLoadMore;
    }

    @Override
    public void onLoadFailed() {

        StatefulLayout layout = getStatefulLayout();
        SwipeRefreshLayout refreshLayout = getSwipeRefreshLayout();
        if (mAutoLoadMore) {
            // 上拉加载失败时回退页码
            if (mPageIndex > 1) {
                mPageIndex--;
            }
            if (layout != null) {
                layout.setState(StatefulLayoutState.NORMAL);
            }
        } else {
            // 显示失败信息
            if (layout != null) {
                    // 无结果
                    layout.setState(StatefulLayoutState.NO_RESULT);
            }
        }

        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onLoadChanged(boolean autoLoadMore) {
        mAutoLoadMore = autoLoadMore;
        if (mAutoLoadMore) {
            mPageIndex++;
        } else {
            mPageIndex = 1;
        }
    }

    @Override
    public void onError(ErrorContent error) {
        StatefulLayout layout = getStatefulLayout();
        SwipeRefreshLayout refreshLayout = getSwipeRefreshLayout();
        // A missing network shows NO_NETWORK in either load mode, and the page index is not rolled
        // back on this path.
        if ( error.getErrorType() == ErrorType.NO_NETWORK) {
            if( layout != null ){
                layout.setState(StatefulLayoutState.NO_NETWORK);
            }
        } else {
            // Load-more keeps the existing list visible with NORMAL; on refresh only JSON_ERROR
            // switches to NO_RESULT, so other error types leave the state as it was.
            if (mAutoLoadMore) {
                if (layout != null) {
                    layout.setState(StatefulLayoutState.NORMAL);
                }
            } else {   // 显示失败信息 : 根据错误类型提供用户友好提示
                if (layout != null && error.getErrorType() == ErrorType.JSON_ERROR) {
                    // 无结果
                    layout.setState(StatefulLayoutState.NO_RESULT);
                }
            }
        }
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public int getPageIndex() {
        return mPageIndex;
    }

    /** 获取adapter */
    public abstract BaseRecyclerAdapter getDataAdapter();
}
