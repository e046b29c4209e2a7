/*
 * A RecyclerView that asks a listener for more data when scrolling stops on the last item, and
 * swaps itself with an empty view when the adapter has no items. The loading state is not kept
 * here but in the FreeRecyclerViewAdapter's mScrollState, which the two private accessors read and
 * write. Each write calls notifyDataSetChanged, which redraws the footer and, through the
 * registered data observer, refreshes the empty view. setAdapter wires the footer's retry click
 * and gives the adapter this view for its layout queries.
 */
package com.gartetec.androidcommon.ui.freerecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.gartetec.androidcommon.utils.LogUtils;

import resources.R;

public class FreeRecyclerView extends RecyclerView {
    private static final String TAG = FreeRecyclerView.class.getSimpleName();

    /**
     * Color resource ids, not resolved color values.
     */
    public static final int[] SCHEMA_COLORS = new int[]{R.color.schema_color1, R.color.schema_color2,
            R.color.schema_color3, R.color.schema_color4};

    /**
     * 加载更多监听
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }


    private OnLoadMoreListener loadMoreListener;


    /**
     * Fires on every full data-set change, including those caused by scroll-state writes, so the
     * empty view keeps up with the item count.
     */
    private AdapterDataObserver dataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            FreeRecyclerView.this.updateEmptyView();
        }
    };

    private OnScrollListener scrollListener = new OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Exits early when there is no adapter, when there is a single item, or when a load is
            // already running. Only the NONE state can start a new load, so NO_MORE also blocks
            // it.
            if (getAdapter() == null) {
                return;
            }
            if (getAdapter().getItemCount() == 1) {
                return;
            }
            if (FreeRecyclerView.this.getScrollStateOfRecyclerView() == ScrollState.LOADING_MORE) {
                return;
            }
            // The cast requires a LinearLayoutManager or a subclass of it; any other layout
            // manager throws a ClassCastException here.
            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int lastVisibleItemPosition = manager.findLastCompletelyVisibleItemPosition();
            int totalItemCount = getAdapter().getItemCount();
            // With 20 items, paging starts once position 19 is fully visible.
            boolean isLastBottom = lastVisibleItemPosition >= totalItemCount - 1;
            if (FreeRecyclerView.this.getScrollStateOfRecyclerView() == ScrollState.NONE
                    && isLastBottom) {
                if (FreeRecyclerView.this.loadMoreListener != null) {
                    // The state is set before the callback so that later scroll events see
                    // LOADING_MORE and return early. Without a listener, nothing happens.
                    FreeRecyclerView.this.setScrollStateOfRecyclerView(ScrollState.LOADING_MORE);
                    FreeRecyclerView.this.loadMoreListener.onLoadMore();
                }
            }
        }
    };


    private View emptyView;

    public FreeRecyclerView(Context context) {
        super(context);
        addOnScrollListener(scrollListener);
    }

    public FreeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(scrollListener);
    }

    public FreeRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addOnScrollListener(scrollListener);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The observer moves from the old adapter to the new one, so only the current adapter's
        // changes drive the empty view.
        if (getAdapter() != null) {
            getAdapter().unregisterAdapterDataObserver(dataObserver);
        }
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }
        super.setAdapter(adapter);
        updateEmptyView();

        if (adapter instanceof FreeRecyclerViewAdapter) {
            FreeRecyclerViewAdapter freeRecyclerViewAdapter = (FreeRecyclerViewAdapter) getAdapter();
            // The footer only offers this tap when there is no network, and the tap retries
            // loading. Tapping with no load listener set throws.
            freeRecyclerViewAdapter.setOnLoadMoreClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (FreeRecyclerView.this.loadMoreListener == null) {
                        throw new RuntimeException("No OnLoadMoreListener was found in FreeRecyclerView when do page job.");
                    }
                    FreeRecyclerView.this.setScrollStateOfRecyclerView(ScrollState.LOADING_MORE);
                    FreeRecyclerView.this.loadMoreListener.onLoadMore();
                }
            });

            // The adapter needs this view to query the layout manager when it binds its footer.
            freeRecyclerViewAdapter.setRecyclerView(this);
        } else {
            LogUtils.e(TAG, "The adapter must be child class of FreeRecyclerViewAdapter.");
        }
    }

    /**
     * Shows the empty view and hides the list when the adapter has zero items, and does the
     * reverse otherwise. It does nothing until both an empty view and an adapter are set.
     */
    private void updateEmptyView() {
        if (emptyView != null && getAdapter() != null) {
            boolean emptyViewVisible = getAdapter().getItemCount() == 0;
            emptyView.setVisibility(emptyViewVisible ? VISIBLE : GONE);
            setVisibility(emptyViewVisible ? GONE : VISIBLE);
        }
    }

    /**
     * set empty view
     */
    public void setEmptyView(View view) {
        // Visibility is not updated here; it changes on the next setAdapter or data-set change.
        this.emptyView = view;
    }

    /**
     * set on load more listener
     *
     * @param loadMoreListener listener when load more
     */
    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Any other adapter always reports NONE, and the matching write is ignored. So with such an
     * adapter, the listener fires every time scrolling stops at the last item.
     */
    private ScrollState getScrollStateOfRecyclerView() {
        if (getAdapter() instanceof FreeRecyclerViewAdapter) {
            final FreeRecyclerViewAdapter adapter;
            adapter = (FreeRecyclerViewAdapter) getAdapter();
            return adapter.mScrollState;
        }
        return ScrollState.NONE;
    }

    private void setScrollStateOfRecyclerView(ScrollState scrollState) {
        if (getAdapter() instanceof FreeRecyclerViewAdapter) {
            final FreeRecyclerViewAdapter adapter;
            adapter = (FreeRecyclerViewAdapter) getAdapter();
            adapter.mScrollState = scrollState;
            // Rebinds every row, so the footer shows the new state and the data observer refreshes
            // the empty view.
            adapter.notifyDataSetChanged();
        }
    }

}
