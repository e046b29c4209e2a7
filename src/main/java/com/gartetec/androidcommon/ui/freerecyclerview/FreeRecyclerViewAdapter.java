/*
 * Base adapter whose rows come from a list of ListItem, with view type 100 reserved for a paging
 * footer. The footer shows loading progress, an end-of-list count, or a tap-to-retry message when
 * offline. Subclasses create and bind all other rows, while the final create and bind methods
 * route footer rows here. FreeRecyclerView reads and writes mScrollState directly, and every data
 * mutator resets it to NONE and redraws. setRecyclerView must be called before a footer is bound,
 * because footer binding queries its layout manager.
 */
package com.gartetec.androidcommon.ui.freerecyclerview;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import resources.R;

import com.gartetec.androidcommon.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class FreeRecyclerViewAdapter<T extends ListItem> extends RecyclerView.Adapter {

    /**
     * Package-private so FreeRecyclerView can read and set it. NONE hides the footer, LOADING_MORE
     * shows a spinner, and NO_MORE shows the total.
     */
    ScrollState mScrollState = ScrollState.NONE;
    private RecyclerView mRecyclerView;
    private View.OnClickListener mOnLoadMoreClickListener;
    private RotateAnimation mRotateAnimation;
    /**
     * Holds the footer entry as well; the footer appears only if the data contains an item whose
     * view type is 100.
     */
    protected List<T> mData = new ArrayList<>();

    public FreeRecyclerViewAdapter() {
        initRotateAnimation();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 100 is the footer; every other type goes to the subclass.
        if (viewType == 100) {      // Footer ViewHolder
            return createFootViewHolder(parent);
        }
        return onCreateFreeViewHolder(parent, viewType);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FootViewHolder) {
            bindFootViewHolder(holder);
        } else {
            onBindFreeViewHolder(holder, position);
        }
    }

    /**
     * Each row's type comes from its own item, so adapter positions map one to one onto mData.
     */
    @Override
    public int getItemViewType(int position) {
        return mData.get(position).getViewType();
    }


    @Override
    public int getItemCount() {
        return mData.size();
    }

    protected abstract RecyclerView.ViewHolder onCreateFreeViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindFreeViewHolder(RecyclerView.ViewHolder holder, int position);

    /**
     * Null leaves the data untouched with no redraw, and an empty list clears it. Any non-null
     * list resets the state to NONE and redraws.
     */
    public void setData(List<T> data) {
        if (data != null) {
            mData.clear();
            mData.addAll(data);
            setScrollState(ScrollState.NONE);
        }
    }

    /**
     * Null or empty lists are ignored without a redraw.
     */
    public void addToHead(List<T> data) {
        if (data != null && data.size() > 0) {
            mData.addAll(0, data);
            setScrollState(ScrollState.NONE);
        }
    }

    public void addToFoot(List<T> data) {
        if (data != null && data.size() > 0) {
            mData.addAll(data);
            setScrollState(ScrollState.NONE);
        }
    }

    public void addItem(T item) {
        mData.add(item);
        setScrollState(ScrollState.NONE);
    }

    public void clearData() {
        mData.clear();
        setScrollState(ScrollState.NONE);
    }

    public int getCount() {
        return getItemCount();
    }

    /**
     * Returns the number of view-type-0 items left, not the row count. Rows from the old index
     * onward are then marked changed.
     */
    public int remove(T itemId) {
        int index = mData.indexOf(itemId);
        mData.remove(itemId);
        notifyItemRemoved(index);
        notifyItemRangeChanged(index, getCount());
        return getDataCount();
    }

    public T getItem(int position) {
        // A position at or beyond the end gives null instead of throwing.
        return position < mData.size() ? mData.get(position) : null;
    }


    /*******************************************************
     * Footer View
     *******************************************************/

    private class FootViewHolder<T extends ListItem> extends RecyclerView.ViewHolder {

        LinearLayout loadMoreLayout;
        ImageView progressView;
        TextView stateText;

        FootViewHolder(View itemView) {
            super(itemView);
            loadMoreLayout = itemView.findViewById(R.id.ll_load_more);
            progressView = itemView.findViewById(R.id.loadProgress);
            stateText = itemView.findViewById(R.id.loadState);
        }

        /**
         * Writes the enclosing adapter's state directly without a redraw, so the change applies to
         * the bind already under way.
         */
        void updateScrollState(ScrollState scrollState) {
            mScrollState = scrollState;
        }

    }

    private RecyclerView.ViewHolder createFootViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new FootViewHolder(inflater.inflate(R.layout.layout_loading_foot, parent, false));
    }

    private void bindFootViewHolder(RecyclerView.ViewHolder customHolder) {
        if (customHolder instanceof FootViewHolder) {

            FootViewHolder holder = (FootViewHolder) customHolder;

            // When the first row and the row before the footer are both fully visible, nothing is
            // left to scroll, so the state is forced to NO_MORE.
            if (recyclerCannotScroll()) {
                holder.updateScrollState(ScrollState.NO_MORE);
            }

            // The footer is made visible first, then hidden again below for NONE, or for NO_MORE
            // when there are no data items.
            holder.itemView.setVisibility(View.VISIBLE);

            if (NetworkUtils.isNetworkAvailable(holder.itemView.getContext())) {
                if (mScrollState == ScrollState.NONE) {
                    holder.itemView.setVisibility(View.GONE);
                    holder.progressView.clearAnimation();
                } else if (mScrollState == ScrollState.LOADING_MORE) {
                    holder.stateText.setText(R.string.loading);
                    holder.progressView.setVisibility(View.VISIBLE);
                    holder.progressView.startAnimation(mRotateAnimation);
                } else if (mScrollState == ScrollState.NO_MORE) {
                    // With zero data items, the footer stays hidden rather than showing a count of
                    // 0.
                    if (getDataCount() == 0) {
                        holder.itemView.setVisibility(View.GONE);
                    } else {
                        holder.itemView.setVisibility(View.VISIBLE);
                        holder.progressView.setVisibility(View.GONE);
                        String summary = getTotalSummary();
                        holder.stateText.setText(summary);
                        holder.progressView.clearAnimation();
                        holder.progressView.setVisibility(View.GONE);
                    }
                }
                // With a network, the footer is not clickable; only the offline message offers a
                // retry.
                holder.loadMoreLayout.setOnClickListener(null);
            } else {
                holder.stateText.setText(R.string.no_network);
                holder.progressView.setVisibility(View.GONE);
                holder.progressView.clearAnimation();
                // The retry handler is supplied by FreeRecyclerView.setAdapter.
                holder.loadMoreLayout.setOnClickListener(mOnLoadMoreClickListener);
            }

        }
    }

    public void setScrollState(ScrollState scrollState) {
        mScrollState = scrollState;
        notifyDataSetChanged();
    }

    private void initRotateAnimation() {
        // Type 1 is relative to the view itself, so the icon turns about its own centre, one turn
        // every 1.5 seconds, repeating without end.
        mRotateAnimation = new RotateAnimation(0.0F, 360.0F, 1, 0.5F, 1, 0.5F);
        mRotateAnimation.setDuration(1500L);
        mRotateAnimation.setFillAfter(true);
        mRotateAnimation.setRepeatCount(-1);
    }


    private boolean recyclerCannotScroll() {
        boolean cannotScroll = false;
        // The cast requires a LinearLayoutManager; with no layout manager, the result is false.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        if (linearLayoutManager != null) {
            // With 10 rows, this is true when positions 0 and 8 are both fully visible.
            cannotScroll = getItemCount() - 2 == linearLayoutManager.findLastCompletelyVisibleItemPosition() && linearLayoutManager
                    .findFirstCompletelyVisibleItemPosition() == 0;
        }
        return !cannotScroll ? false : true;
    }


    public void setRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    public void setOnLoadMoreClickListener(View.OnClickListener onClickListener) {
        this.mOnLoadMoreClickListener = onClickListener;
    }

    private String getTotalSummary() {
        int totalCount = getDataCount();
        // Formats the no-more-data string with the count of type-0 items, for example 12.
        return mRecyclerView.getContext().getString(R.string.no_more_data, totalCount);
    }

    /**
     * Counts only items of view type 0, which leaves out the footer and any rows of other types.
     */
    protected int getDataCount() {
        int count = 0;
        for (T item : mData) {
            if (item.getViewType() == 0) {
                ++count;
            }
        }
        return count;
    }

}
