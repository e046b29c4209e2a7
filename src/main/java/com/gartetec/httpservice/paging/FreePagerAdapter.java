/*
 * RecyclerView adapter that pages when the user pulls up. Request code calls setLoadMore before
 * loading, reads getPageIndex for the request, then passes the result to setItems. setItems either
 * replaces the list or appends the page before a trailing footer item. Results reach the optional
 * StateListener as StatefulLayoutState values, and the footer shows a LoadState.
 */
package com.gartetec.httpservice.paging;

import com.gartetec.httpservice.request.PageReqBody;
import com.gartetec.ui.freerecyclerview.BaseItem;
import com.gartetec.ui.freerecyclerview.FreeRecyclerViewAdapter;
import com.gartetec.ui.freerecyclerview.LoadState;
import com.gartetec.ui.statefullayout.StatefulLayoutState;

import java.util.List;

/**
 * 支持上拉翻页功能的适配器
 */
public abstract class FreePagerAdapter extends FreeRecyclerViewAdapter implements PagingAdapter {

    private boolean loadMore;
    /**
     * Pages are 1-based; setLoadMore and isAtBottom move this value, and setPageIndex overwrites
     * it.
     */
    private int pageIndex = 1;
    private StateListener listener;

    @Override
    public void setStateListener(StateListener listener) {
        this.listener = listener;
    }

    public void setItems(List<? extends BaseItem> newItems) {
        // An empty or null page keeps the existing rows during load-more and only marks the footer
        // NO_MORE; on refresh it clears the data and reports NO_RESULT.
        if (newItems == null || newItems.size() == 0) {

            if (loadMore) {
                setFooterState(LoadState.NO_MORE);
            } else {
                // 刷新数据时无数据显示无结果布局
                resetData();
                if (listener != null) {
                    listener.onChanged(StatefulLayoutState.NO_RESULT);
                }
            }
            return;
        }

        // After a non-empty setItems the list ends with a footer item of view type TYPE_FOOTER, and later
        // pages are inserted before that footer.
        if (loadMore) {
            if (!items.isEmpty()) {
                // A footer counts as present only in the last slot; new rows go in front of it so
                // that it stays last.
                if (items.get(items.size() - 1).getViewType() == BaseItem.TYPE_FOOTER) {
                    // 添加尾部数据
                    items.addAll(items.size() - 1, newItems);
                } else {
                    // 添加尾部数据与尾部状态
                    items.addAll(newItems);
                    BaseItem footerView = new BaseItem(BaseItem.TYPE_FOOTER);
                    items.add(footerView);
                }
            } else {
                // 添加尾部数据与尾部状态
                items.addAll(newItems);
                BaseItem footerView = new BaseItem(BaseItem.TYPE_FOOTER);
                items.add(footerView);
            }

            // 是否有新的数据
            if (!isValidPageSize(newItems.size()) && newItems.size() == 0) {
                isAtBottom();
            }

        } else {
            // 重新加载数据
            items.clear();
            items.addAll(newItems);
            BaseItem footerView = new BaseItem(BaseItem.TYPE_FOOTER);
            items.add(footerView);
        }

        // Every non-empty page resets the footer to NONE and reports NORMAL.
        setFooterState(LoadState.NONE);

        if (listener != null) {
            listener.onChanged(StatefulLayoutState.NORMAL);
        }
    }

    /**
     * Steps back from a load-more page when there is no more data. In load-more mode it reports
     * NORMAL and moves pageIndex back by one, never below 1, so the next pull asks for the same
     * page again. For example, index 3 becomes 2. On refresh it reports NO_RESULT.
     */
    public void isAtBottom() {
        if (loadMore) {
            if (listener != null) {
                listener.onChanged(StatefulLayoutState.NORMAL);
            }
            if (pageIndex > 1) {
                pageIndex--;
            }
        } else {
            if (listener != null) {
                listener.onChanged(StatefulLayoutState.NO_RESULT);
            }
        }
    }

    private boolean isValidPageSize(int pageSize) {
        // True for sizes 1 through DEFAULT_PAGE_SIZE, which is 20.
        return (pageSize > 0 && pageSize <= PageReqBody.DEFAULT_PAGE_SIZE);
    }

    @Override
    public void setLoadMore(boolean isLoadMore) {
        this.loadMore = isLoadMore;
        // Each call with true advances pageIndex by one, so it must be called once per load-more
        // request; false restarts at page 1.
        if (isLoadMore) {
            this.pageIndex++;
        } else {
            this.pageIndex = 1;
        }
    }

    @Override
    public int getPageIndex() {
        return pageIndex;
    }

    @Override
    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    @Override
    public boolean isLoadMore() {
        return loadMore;
    }

    public interface StateListener {
        void onChanged(StatefulLayoutState state);
    }

}
