/*
 * Loads paged data into a list adapter and keeps the pull-to-refresh layout and the stateful
 * layout in step with each result. A WrapContent carries the paging state from one task to the
 * next. Its pull type must be set before a task is built: the constructor copies the page index
 * into the request body and rejects a WrapContent with no pull type. A refresh replaces the
 * adapter's data, and a load-more appends to it. An empty or failed load-more rolls the page index
 * back, so the next pull asks for the same page again. Subclasses only pull the list out of the
 * response.
 */
package com.gartetec.projectcommon.webservice.threadtask;

import android.content.Context;

import com.gartetec.androidcommon.ui.ItemAdapter;
import com.gartetec.projectcommon.pullableview.PullDirection;
import com.gartetec.projectcommon.pullableview.PullToRefreshLayout;
import com.gartetec.projectcommon.pullableview.RefreshResult;
import com.gartetec.projectcommon.statefullayout.layout.StatefulLinearLayout;
import com.gartetec.projectcommon.ui.BaseActivity;
import com.gartetec.projectcommon.ui.BaseFragment;
import com.gartetec.projectcommon.webservice.request.PageReqBody;

import java.util.List;

/**
 * 列表请求基类，用于为ListView，GridView等分页加载数据
 * 构造时会检查WrapContent中的各项参数不能为null
 */
public abstract class ListHttpTask<TaskHolder, ReqBody extends PageReqBody> extends HttpTask {

    /**
     * Same object as the constructor argument; its pageSize is the threshold onSuccess uses to
     * decide whether the last page was reached.
     */
    private ReqBody mReqBody;
    /**
     * The caller's own WrapContent: page index changes made here (loadMoreFailed) carry over to
     * the next task built from it.
     */
    private WrapContent mWrapContent;

    public ListHttpTask(Context context, ReqBody requestBody, WrapContent wrapContent) {
        super(context, requestBody.getWebService(context), requestBody);
        mWrapContent = wrapContent;
        doValidate(requestBody, mWrapContent);
    }

    public <T extends BaseActivity> ListHttpTask(T activity, ReqBody requestBody, WrapContent wrapContent) {
        super(activity, requestBody.getWebService(activity), requestBody);
        mWrapContent = wrapContent;
        doValidate(requestBody, mWrapContent);
    }

    public <T extends BaseFragment> ListHttpTask(T fragment, ReqBody requestBody, WrapContent wrapContent) {
        // A fragment resolves the web service through its base activity; otherwise all three
        // constructors do the same work.
        super(fragment, requestBody.getWebService(fragment.getBaseActivity()), requestBody);
        mWrapContent = wrapContent;
        doValidate(requestBody, mWrapContent);
    }

    /**
     * Stores the body and copies the current page index into it, then throws a RuntimeException if
     * the layouts, adapter or pull type were never set.
     */
    private void doValidate(ReqBody requestBody, WrapContent wrapContent) {
        mReqBody = requestBody;
        mReqBody.pageIndex = wrapContent.mPageIndex;

        if (wrapContent == null) {
            throw new RuntimeException(
                    "the parameter for constructors can not be null");
        }
        if (wrapContent.mPullToRefreshLayout == null) {
            throw new RuntimeException("the parameter mPullToRefreshLayout can not be null");
        }
        if (wrapContent.mStatefulLayout == null) {
            throw new RuntimeException("the parameter mStatefulLayout can not be null");
        }
        if (wrapContent.mAdapter == null) {
            throw new RuntimeException("the parameter mAdapter can not be null");
        }
        if (wrapContent.mPullType == null) {
            throw new RuntimeException("the parameter mPullType can not be null");
        }
    }

    // region-------------------------------------------------------获取需要的数据------
    protected abstract List<TaskHolder> getResponseListData(SuccessContent successContent);

    // endregion----------------------------------------------------获取数据----结束------

    @Override
    protected void onError(ErrorContent errorContent) {
        super.onError(errorContent, false);
        // A failed load-more reports NO_MORE and steps the page index back, so a retry requests
        // the page that failed rather than skipping it.
        if (mWrapContent.mPullType == PullDirection.PULL_UP_TO_LOAD_MORE) {
            mWrapContent.mPullToRefreshLayout.onLoadResult(RefreshResult.NO_MORE);
            mWrapContent.loadMoreFailed();
        } else {
            // A failed refresh or first load puts the stateful layout into its empty state and
            // reports FAILED for the current pull direction.
            mWrapContent.mStatefulLayout.setEmptyState(false);
            mWrapContent.mPullToRefreshLayout.onResult(mWrapContent.mPullType,
                    RefreshResult.FAILED);
        }
    }

    @Override
    protected void onSuccess(SuccessContent successContent) {
        super.onSuccess(successContent);
        List<TaskHolder> list = getResponseListData(successContent);
        // A null list from the subclass leaves the adapter and both layouts untouched, and no
        // result is reported to the pull layout.
        if (list != null) {
            if (mWrapContent.mPullType == PullDirection.PULL_UP_TO_LOAD_MORE) {
                mWrapContent.mAdapter.addData(list, true);
                // With pageSize 20, a page of 7 items counts as the last page and a page of 20
                // does not. A full page re-enables pull-up, and 0 items also steps the index back
                // because the requested page held nothing.
                if (mWrapContent.isLastPage(list.size(), mReqBody.pageSize)) {
                    if (list.size() == 0) {
                        // 已经是最后一页了
                        mWrapContent.mPullToRefreshLayout.onLoadResult(RefreshResult.NO_MORE);
                        mWrapContent.loadMoreFailed();
                    } else {
                        mWrapContent.mPullToRefreshLayout.onResult(mWrapContent.mPullType,
                                RefreshResult.SUCCESS);
                    }
                } else {
                    mWrapContent.mPullToRefreshLayout.setPullUpEnabled(true);
                    mWrapContent.mPullToRefreshLayout.onResult(mWrapContent.mPullType,
                            RefreshResult.SUCCESS);
                }
            } else {
                mWrapContent.mAdapter.setData(list, true);
                mWrapContent.mPullToRefreshLayout.onResult(mWrapContent.mPullType,
                        RefreshResult.SUCCESS);
            }
            // Picks the state from the adapter's total count after the update, not from the size
            // of this page.
            if(mWrapContent.mAdapter.getCount() == 0) {
                mWrapContent.mStatefulLayout.setEmptyState(false);
            }else{
                mWrapContent.mStatefulLayout.showLoading();
            }
        }
    }

    /**
     * Holds the views, the adapter, the pull direction and a 1-based page index, all shared by
     * successive list tasks.
     */
    public static class WrapContent<T> {
        StatefulLinearLayout mStatefulLayout;
        PullToRefreshLayout mPullToRefreshLayout;
        ItemAdapter<T> mAdapter;
        PullDirection mPullType;
        int mPageIndex = 1;

        public WrapContent() {
        }

        public WrapContent(StatefulLinearLayout statefulLayout, PullToRefreshLayout pullToRefreshLayout,
                           ItemAdapter<T> adapter) {
            mStatefulLayout = statefulLayout;
            mPullToRefreshLayout = pullToRefreshLayout;
            mAdapter = adapter;
        }

        /**
         * A short page marks the end. When the total is an exact multiple of pageSize, one more
         * request is needed, and it comes back empty.
         */
        public boolean isLastPage(int dataSize, int pageSize) {
            return dataSize < pageSize;
        }

        /**
         * Never drops below 1, so rolling back on page 1 leaves it at 1.
         */
        public void loadMoreFailed() {
            if (mPageIndex > 1) {
                mPageIndex--;
            }
        }

        public void setAdapter(ItemAdapter<T> adapter) {
            this.mAdapter = adapter;
        }

        public void setPullToRefreshLayout(PullToRefreshLayout pullToRefreshLayout) {
            this.mPullToRefreshLayout = pullToRefreshLayout;
        }

        /**
         * Starting from page 1, two load-more pulls give page 3, and a later refresh or NONE
         * resets it to 1.
         */
        public void setPullType(PullDirection pullType) {
            this.mPullType = pullType;
            if (mPullType == PullDirection.PULL_DOWN_TO_REFRESH || mPullType == PullDirection.NONE) {
                mPageIndex = 1;
            } else {
                mPageIndex++;
            }
        }

        public void setStatefulLayout(StatefulLinearLayout statefulLayout) {
            this.mStatefulLayout = statefulLayout;
        }
    }
}
