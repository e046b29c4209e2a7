/*
 * Tracks paging for a list adapter: the page index to request, whether a result is appended or
 * replaces the list, and a footer row kept last in mData. autoLoadMore(true) advances the page
 * before a load and autoLoadMore(false) resets it to 1. checkPaging merges the returned rows and
 * reports the layout state to the listener, and onLoadFailed steps the page back.
 */
package com.gartetec.projectcommon.webservice;

import com.gartetec.androidcommon.ui.freerecyclerview.FreeRecyclerViewAdapter;
import com.gartetec.androidcommon.ui.freerecyclerview.ListItem;
import com.gartetec.androidcommon.ui.freerecyclerview.ScrollState;
import com.gartetec.projectcommon.statefullayout.LayoutState;
import com.gartetec.projectcommon.webservice.request.PageReqBody;
import com.gartetec.ui.freerecyclerview.BaseItem;

import java.util.List;

/**
 * 上拉和下拉刷新Adapter
 */
public abstract class FreePagerAdapter<T extends ListItem> extends FreeRecyclerViewAdapter<T> implements PagerAdapter {

    /**
     * True means checkPaging appends to mData; false means it replaces or clears it.
     */
    private boolean mAutoLoadMore;

    /**
     * Starts at 1. For example, autoLoadMore(true) moves it from 1 to 2, and if that load fails,
     * onLoadFailed moves it back to 1.
     */
    private int mPageIndex = 1;

    private OnStateChangedListener mListener;

    @Override
    public void setStateChangedListener(OnStateChangedListener listener) {
        mListener = listener;
    }

    /**
     * 根据新加载的数据更新列表和状态，列表末尾保持一个加载更多的footer（viewType BaseItem.TYPE_FOOTER）
     */
    public void checkPaging(List<T> arrayList) {
        // On an empty result in append mode, the existing rows stay and scrolling shows no more
        // data; in refresh mode the list is emptied and the listener gets NO_RESULT.
        if (arrayList == null || arrayList.size() == 0) {
            // 上拉加载更多
            if (mAutoLoadMore) {
                setScrollState(ScrollState.NO_MORE);
            } else {
                clearData();
                if (mListener != null) mListener.onChanged(LayoutState.NO_RESULT);
            }
        } else {
            // 上拉加载更多
            if (mAutoLoadMore) {
                if (!mData.isEmpty()) {
                    // The footer (viewType BaseItem.TYPE_FOOTER) must stay last, so new rows go in just before it
                    // instead of after it.
                    if (mData.get(mData.size() - 1).getViewType() == BaseItem.TYPE_FOOTER) {
                        mData.addAll(mData.size() - 1, arrayList); //插入到footer之前，保证footer一直在最后
                    } else {
                        // The footer is missing, so the new rows go in first and a new footer
                        // follows; the raw List cast lets a BaseItem enter a list typed by T.
                        mData.addAll(arrayList); //加数据再加footer
                        ListItem item = new BaseItem(BaseItem.TYPE_FOOTER);
                        ((List) mData).add(item);
                    }
                } else {
                    mData.addAll(arrayList);
                    ListItem item = new BaseItem(BaseItem.TYPE_FOOTER);
                    ((List) mData).add(item);
                }
                if (!haveMoreData(arrayList.size()) && arrayList.size() == 0) {
                    onLoadFailed();
                }
            } else {
                mData.clear();
                mData.addAll(arrayList);
                ListItem item = new BaseItem(BaseItem.TYPE_FOOTER);
                ((List) mData).add(item);
            }
            setScrollState(ScrollState.NONE);
            if (mListener != null) mListener.onChanged(LayoutState.NORMAL);
        }
    }

    /**
     * Append mode keeps the shown rows (NORMAL) and undoes the page step without going below 1;
     * refresh mode reports NO_RESULT.
     */
    public void onLoadFailed() {
        if (mAutoLoadMore) {
            if (mListener != null) mListener.onChanged(LayoutState.NORMAL);
            if (mPageIndex > 1) mPageIndex--;
        } else {
            if (mListener != null) mListener.onChanged(LayoutState.NO_RESULT);
        }
    }

    private boolean haveMoreData(int arraySize) {
        return arraySize > 0 && arraySize <= PageReqBody.DEFAULT_PAGE_SIZE;
    }

    @Override
    public void autoLoadMore(boolean autoLoadMore) {
        mAutoLoadMore = autoLoadMore;
        // Each call with true advances the page again, so two calls before one load skip a page.
        if (autoLoadMore) {
            mPageIndex++;
        } else {
            mPageIndex = 1;
        }
    }

    @Override
    public int getPageIndex() {
        return mPageIndex;
    }

    @Override
    public void setPageIndex(int pageIndex) {
        mPageIndex = pageIndex;
    }

    @Override
    public boolean isAutoLoadMore() {
        return mAutoLoadMore;
    }

    public interface OnStateChangedListener {

        void onChanged(LayoutState layoutState);

    }

}
