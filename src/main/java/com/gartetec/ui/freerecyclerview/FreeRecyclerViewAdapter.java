/*
 * List adapter over BaseItem entries in which each entry's view type picks its holder: TYPE_FOOTER
 * entries become a load-more footer and all others go to the subclass hooks. The footer's look
 * follows loadState, which this adapter, its footer holder and FreeRecyclerView all read and
 * write. Each list mutator resets the state to NONE and notifies a full data-set change. Binding a
 * footer can itself start the next page through the view's OnLoadMoreListener, so setRecyclerView
 * must run before any footer is bound.
 */
package com.gartetec.ui.freerecyclerview;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.androidcommon.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class FreeRecyclerViewAdapter extends RecyclerView.Adapter {
    /**
     * Package-private so FreeRecyclerView can read and set it directly.
     */
    LoadState loadState = LoadState.NONE;
    private FreeRecyclerView recyclerView;
    private View.OnClickListener retryListener;
    private boolean loadMoreEnabled = false;
    private RotateAnimation loadingAnimation;
    /**
     * Footer entries live in this list like any other entry, and getItemCount is just its size;
     * this class never appends a footer by itself.
     */
    protected final List<BaseItem> items = new ArrayList<>();

    public FreeRecyclerViewAdapter() {
        initLoadingAnimation();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == BaseItem.TYPE_FOOTER) {
            return createFooterViewHolder(parent);
        }
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterViewHolder) {
            bindFooterViewHolder(holder);
        } else {
            bindItemViewHolder(holder, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * 替换所有数据
     */
    public void replaceItems(List<? extends BaseItem> newItems) {
        // A null list leaves everything unchanged; an empty one clears all entries.
        if (newItems != null) {
            items.clear();
            items.addAll(newItems);
            setFooterState(LoadState.NONE);
        }
    }

    public void addItemsFirst(List<? extends BaseItem> newItems) {
        if (newItems != null && newItems.size() > 0) {
            items.addAll(0, newItems);
            setFooterState(LoadState.NONE);
        }
    }

    public void addItems(List<? extends BaseItem> newItems) {
        if (newItems != null && newItems.size() > 0) {
            items.addAll(newItems);
            setFooterState(LoadState.NONE);
        }
    }

    public void addItem(BaseItem newItem) {
        items.add(newItem);
        setFooterState(LoadState.NONE);
    }

    public void resetData() {
        items.clear();
        setFooterState(LoadState.NONE);
    }

    public int getTotalCount() {
        return getItemCount();
    }

    /**
     * 获取数据总条数
     *
     * @return 数据总条数
     */
    protected int getDataCount() {
        // Counts only TYPE_ITEM entries: 10 rows plus one footer gives 10 here but 11 from
        // getTotalCount.
        int count = 0;
        for (BaseItem item : items) {
            if (item.getViewType() == BaseItem.TYPE_ITEM) {
                ++count;
            }
        }
        return count;
    }

    public int removeItem(BaseItem item) {
        // The index is read before removal so the notification points at the old slot, and the
        // item is matched with equals. The return value is the row count after removal.
        int index = items.indexOf(item);
        items.remove(item);
        notifyItemRemoved(index);
        notifyItemRangeChanged(index, getTotalCount());
        return getDataCount();
    }

    protected abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void bindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    public BaseItem getItem(int position) {
        // A position past the end gives null instead of throwing.
        return position < items.size() ? items.get(position) : null;
    }

    private RecyclerView.ViewHolder createFooterViewHolder(ViewGroup parent) {
        return new FooterViewHolder<BaseItem>(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_loading_foot, parent, false));
    }

    private void bindFooterViewHolder(RecyclerView.ViewHolder holder) {
        if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            // When the list is at the bottom and not already loading: with paging enabled, the
            // state jumps to LOADING_MORE without a notify and the view's listener, which must be
            // set, is called; otherwise the state becomes NO_MORE. The code below renders either
            // new state within this same bind.
            if (isAtBottom() && loadState != LoadState.LOADING_MORE) {
                if (loadMoreEnabled) {
                    loadState = LoadState.LOADING_MORE;
                    recyclerView.getOnLoadMoreListener().onLoadMore();
                } else {
                    footerViewHolder.setState(LoadState.NO_MORE);
                }
            }
            footerViewHolder.itemView.setVisibility(View.VISIBLE);
            // The footer is shown by default and hidden only in NONE, or in NO_MORE when there are
            // no rows.
            if (NetworkUtils.isNetworkAvailable(footerViewHolder.itemView.getContext())) {
                if (loadState == LoadState.NONE) {
                    footerViewHolder.itemView.setVisibility(View.GONE);
                    footerViewHolder.progressView.clearAnimation();
                } else if (loadState == LoadState.LOADING_MORE) {
                    footerViewHolder.stateText.setText(R.string.loading);
                    footerViewHolder.progressView.setVisibility(View.VISIBLE);
                    footerViewHolder.progressView.startAnimation(loadingAnimation);
                } else if (loadState == LoadState.NO_MORE) {
                    if (getDataCount() == 0) {
                        // 没有数据时隐藏底部视图
                        footerViewHolder.itemView.setVisibility(View.GONE);
                    } else {
                        footerViewHolder.itemView.setVisibility(View.VISIBLE);
                        footerViewHolder.progressView.setVisibility(View.GONE);
                        footerViewHolder.stateText.setText(getNoMoreText());

                        footerViewHolder.progressView.clearAnimation();
                        footerViewHolder.progressView.setVisibility(View.GONE);
                    }
                }
                // Online, clicks on the footer do nothing; offline, they go to the retry listener
                // installed by FreeRecyclerView, which restarts loading.
                footerViewHolder.loadMoreLayout.setOnClickListener(null);
            } else {
                footerViewHolder.stateText.setText(R.string.no_network);
                footerViewHolder.progressView.setVisibility(View.GONE);
                footerViewHolder.progressView.clearAnimation();
                footerViewHolder.loadMoreLayout.setOnClickListener(retryListener);
            }
        }
    }

    public void setFooterState(LoadState state) {
        // notifyDataSetChanged rebinds every visible holder, and the footer's binding reads this
        // state.
        loadState = state;
        notifyDataSetChanged();
    }

    private class FooterViewHolder<T extends BaseItem> extends RecyclerView.ViewHolder {
        final LinearLayout loadMoreLayout;
        final ImageView progressView;
        final TextView stateText;

        FooterViewHolder(View itemView) {
            super(itemView);
            loadMoreLayout = itemView.findViewById(R.id.ll_load_more);
            progressView = itemView.findViewById(R.id.loadProgress);
            stateText = itemView.findViewById(R.id.loadState);
        }

        /**
         * Writes the adapter's state without notifying, so the change shows only through the bind
         * already running.
         */
        void setState(LoadState state) {
            FreeRecyclerViewAdapter.this.loadState = state;
        }
    }

    private void initLoadingAnimation() {
        loadingAnimation = new RotateAnimation(
                0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        // One turn per 1500 ms, repeated forever; a single instance is shared by every footer
        // holder.
        loadingAnimation.setDuration(1500);
        loadingAnimation.setFillAfter(true);
        loadingAnimation.setRepeatCount(Animation.INFINITE);
    }

    private boolean isAtBottom() {
        boolean atBottom = false;
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager != null) {
            // True only when the entry just before the last one and the first entry are both fully
            // visible. With 5 rows and a footer, positions 0 to 4 fully shown and the footer cut
            // off gives 4 == 6 - 2. A fully visible footer gives 5, and so false.
            boolean atEnd = (getItemCount() - 2)
                    == layoutManager.findLastCompletelyVisibleItemPosition();
            boolean itemsEnough = layoutManager.findFirstCompletelyVisibleItemPosition() == 0;
            atBottom = atEnd && itemsEnough;
        }
        return atBottom;
    }

    public void setRecyclerView(FreeRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setRetryListener(View.OnClickListener retryListener) {
        this.retryListener = retryListener;
    }

    private String getNoMoreText() {
        int itemsCount = getDataCount();
        // Formats no_more_data with the row count, so 10 rows and a footer pass 10.
        return recyclerView.getContext().getString(R.string.no_more_data, itemsCount);
    }

    /**
     * Defaults to false, so reaching the bottom during a bind shows the no-more text instead of
     * loading.
     */
    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
    }
}
