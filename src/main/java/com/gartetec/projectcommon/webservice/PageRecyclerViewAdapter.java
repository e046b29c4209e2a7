/*
 * Tracks the page number and whether the current request loads more or reloads the first page,
 * then routes each response into the base adapter. Callers call autoLoadMore before a request,
 * read getPageIndex for it, and pass the result to checkPaging or report a failure through
 * onLoadFailed. A load-more result is appended, and a first-page result replaces the list. An
 * optional listener receives StateType changes.
 */
package com.gartetec.projectcommon.webservice;

import android.support.v7.widget.RecyclerView;

import com.gartetec.androidcommon.ui.recyclerview.BaseRecyclerViewAdapter;
import com.gartetec.androidcommon.ui.recyclerview.LoadState;
import com.gartetec.projectcommon.statefullayout.StateType;
import com.gartetec.projectcommon.webservice.request.PageReqBody;

import java.util.List;

/**
 * 分页的Adapter 用于在请求数据接口中进行分页时配合使用
 */
public abstract class PageRecyclerViewAdapter<Data, VH extends RecyclerView.ViewHolder> extends BaseRecyclerViewAdapter<Data, VH> {

    //分页从第一页开始
    private int mPageIndex = 1;

    /**
     * 是否支持自动加载
     */
    private boolean mAutoLoadMore;

    /**
     * 设置状态监听
     */
    public void setStateChangedListener(OnStateChangedListener listener) {
        mListener = listener;
    }

    private OnStateChangedListener mListener;


    /**
     * 检查下分页是否需要
     */
    public void checkPaging(List<Data> newDataList) {
        // On an empty response, load-more mode marks that there is no more data. A first-page
        // request clears the list and reports NO_RESULT, or NORMAL when header views exist.
        if (newDataList == null || newDataList.size() == 0) {
            if (mAutoLoadMore) {
                setLoadState(LoadState.NO_MORE);
            } else {
                clearData();
                if (mListener != null) {
                    mListener.onChanged(mHeadViewCount == 0 ? StateType.NO_RESULT : StateType.NORMAL);
                }
            }
        } else {
            if (mAutoLoadMore) {
                appendData(newDataList);
                if (!haveMoreData(newDataList.size()) && newDataList.size() == 0) {
                    onLoadFailed();
                }
            } else {
                setData(newDataList);
            }
            if (mListener != null) {
                mListener.onChanged(StateType.NORMAL);
            }
        }
    }

    /**
     * 加载失败,
     */
    public void onLoadFailed() {
        if (mAutoLoadMore) {
            mListener.onChanged(StateType.NORMAL);
            // A failed load-more steps the page back by one, never below 1, so a retry asks for
            // the same page: after autoLoadMore(true) moved it from 2 to 3, a failure returns it
            // to 2.
            if (mPageIndex > 1) {
                mPageIndex--;
            }
        } else {
            //第一页网络请求失败
            mListener.onChanged(StateType.NO_RESULT);
        }
    }

    /**
     * 判断返回数据如果为0就为最后一页
     *
     * @param newDataSize 返回的数据条数
     */
    private boolean haveMoreData(int newDataSize) {
        // Returns true for a size from 1 up to DEFAULT_PAGE_SIZE inclusive, and false for 0 or a
        // larger count.
        return newDataSize > 0 && newDataSize <= PageReqBody.DEFAULT_PAGE_SIZE;
    }

    /**
     * 绑定分页加载事件
     */
    public void autoLoadMore(boolean canLoadMore) {
        mAutoLoadMore = canLoadMore;
        // Each true call advances the page by one before the request, while false resets it to 1
        // for a first-page load.
        if (canLoadMore) {
            mPageIndex++;
        } else {
            //如果请求第一页,修改pagerIndex
            mPageIndex = 1;
        }
    }

    /**
     * 获取当前的页码
     *
     * @return 当前页码
     */
    public int getPageIndex() {
        return mPageIndex;
    }

    public void setPageIndex(int pageIndex) {
        mPageIndex = pageIndex;
    }

    public boolean isAutoLoadMore() {
        return mAutoLoadMore;
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        mAutoLoadMore = autoLoadMore;
    }

    /**
     * 状态监听
     */
    public interface OnStateChangedListener {
        void onChanged(StateType newStateType);
    }
}
