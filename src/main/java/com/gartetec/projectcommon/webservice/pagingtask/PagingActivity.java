/*
 * Keeps the page index and screen state for a paged list shown in an activity. onLoadChanged has
 * to run before each request so getPageIndex reports the page to fetch: a load-more advances the
 * index and a refresh resets it to 1. onLoadFailed and onError then choose a StatefulLayout state
 * and stop the SwipeRefreshLayout spinner; either view may be null and is checked first.
 */
package com.gartetec.projectcommon.webservice.pagingtask;

import android.support.v4.widget.SwipeRefreshLayout;

import com.gartetec.androidcommon.ui.recyclerview.BaseRecyclerAdapter;
import com.gartetec.core.BaseActivity;
import com.gartetec.ui.statefullayout.StatefulLayoutState;
import com.gartetec.ui.statefullayout.StatefulLayout;
import com.gartetec.projectcommon.webservice.ErrorType;
import com.gartetec.projectcommon.webservice.threadtask.ErrorContent;

/**
 * 分页处理  Activity版
 */
public abstract class PagingActivity extends BaseActivity implements PagingListener {

    /** 是否为上拉加载，否则为下拉刷新 */
    private boolean mAutoLoadMore = false;
    private int mPageIndex = 1;

    public boolean isAutoLoadMore(){
        return mAutoLoadMore;
    }

    @Override
    public void onLoadFailed() {
        StatefulLayout layout = getStatefulLayout();
        if (mAutoLoadMore) {  // 上拉加载失败时回退页码
            if (layout != null){
                layout.setState(StatefulLayoutState.NORMAL);
            }
            // Example: after two load-mores the index is 3; a failure drops it to 2 so the next
            // load-more asks for 3 again. The floor keeps it at 1 or above.
            if (mPageIndex > 1) {
                mPageIndex--;
            }
        } else {              // 显示失败信息: 用户友好提示
            if (layout != null) {
                // 无结果
                layout.setState(StatefulLayoutState.NO_RESULT);
            }
        }
        SwipeRefreshLayout refreshLayout = getSwipeRefreshLayout();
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
        // A missing network shows NO_NETWORK in either load mode; unlike onLoadFailed, no branch
        // here rolls back the page index.
        if ( error.getErrorType() == ErrorType.NO_NETWORK) {
            if (layout != null){
                layout.setState(StatefulLayoutState.NO_NETWORK);
            }
        } else {
            // During load-more the list stays on NORMAL; on refresh only LOGIC_ERROR shows
            // NO_RESULT, and other errors leave the state unchanged.
            if (mAutoLoadMore) {
                if (layout != null){
                   layout.setState(StatefulLayoutState.NORMAL);
                }
            } else {
                // 显示失败信息 : 用户友好提示
                if (layout != null && error.getErrorType() == ErrorType.LOGIC_ERROR) {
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
