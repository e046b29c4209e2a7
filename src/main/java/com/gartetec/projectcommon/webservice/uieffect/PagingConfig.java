/*
 * Keeps a paging adapter in step with a page request. onPreExecute fetches the adapter from the
 * task callback, passes it the auto-load-more flag and copies its page index into a PageReqBody.
 * onError then rolls the paging state back, and success and cancel leave the adapter untouched.
 */
package com.gartetec.projectcommon.webservice.uieffect;

import com.gartetec.androidcommon.ui.freerecyclerview.ScrollState;
import com.gartetec.projectcommon.webservice.PagerAdapter;
import com.gartetec.projectcommon.webservice.request.PageReqBody;
import com.gartetec.projectcommon.webservice.threadtask.ErrorContent;
import com.gartetec.projectcommon.webservice.threadtask.HttpTask;

/**
 * 分页加载
 */
public class PagingConfig implements UIEffect {
    private PagerAdapter mAdapter;

    private boolean mAutoLoadMore;

    private PagingConfig() {
    }

    @Override
    public void onPreExecute(HttpTask httpTask, Object requestBody) {
        mAdapter = httpTask.getHttpTaskCallback().getPageAdapter();
        mAdapter.autoLoadMore(mAutoLoadMore);
        // Bodies of any other type are sent without a page index.
        if (requestBody instanceof PageReqBody && mAdapter != null) {
            ((PageReqBody) requestBody).pageIndex = mAdapter.getPageIndex();
        }
    }

    @Override
    public void onSuccess(HttpTask httpTask) {
    }

    @Override
    public void onError(HttpTask httpTask, ErrorContent errorContent) {
        // In auto-load-more mode a failed page N steps back to N-1 (page 1 stays 1) and the list
        // shows no more. Otherwise the data is wiped and paging restarts at page 1 with no scroll
        // state.
        int index = mAdapter.getPageIndex();
        if (mAutoLoadMore) {
            if (index > 1) {
                index--;
                mAdapter.setPageIndex(index);
            }
            mAdapter.setScrollState(ScrollState.NO_MORE);
        } else {
            mAdapter.setPageIndex(1);
            mAdapter.clearData();
            mAdapter.setScrollState(ScrollState.NONE);
        }
    }

    @Override
    public void onCancel(HttpTask httpTask) {
    }

    public static PagingConfig build(boolean autoLoadMore) {
        PagingConfig config = new PagingConfig();
        config.mAutoLoadMore = autoLoadMore;
        return config;
    }
}
