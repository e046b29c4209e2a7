/*
 * RecyclerView that adds an empty-state view and page loading. With a FreeRecyclerViewAdapter set,
 * the view and the adapter share the adapter's loadState. The scroll listener starts a load once
 * the last entry is fully visible and the state is NONE: it sets LOADING_MORE and calls the
 * OnLoadMoreListener, and the footer's retry click does the same. The adapter keeps a reference
 * back to this view so it can reach that listener.
 */
package com.gartetec.ui.freerecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.gartetec.R;

public class FreeRecyclerView extends RecyclerView {
    private static final String TAG = FreeRecyclerView.class.getSimpleName();
    /**
     * Colour resource ids, not resolved ARGB values.
     */
    public static final int[] SCHEMA_COLORS = {
            R.color.schema_color1,
            R.color.schema_color2,
            R.color.schema_color3,
            R.color.schema_color4
    };
    private View emptyView;
    private OnLoadMoreListener loadMoreListener;

    /**
     * Only onChanged is overridden, so the empty view refreshes on notifyDataSetChanged, which
     * every FreeRecyclerViewAdapter mutator triggers, but not on range notifications such as
     * notifyItemRemoved.
     */
    private final AdapterDataObserver adapterDataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            updateEmptyView();
        }
    };

    private final OnScrollListener scrollListener = new OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // A count of 1 is treated as nothing to page, for example a list holding only its
            // footer.
            if (getAdapter() == null || getAdapter().getItemCount() == 1) {
                return;
            }
            if (getScrollStateOfRecyclerView() == LoadState.LOADING_MORE) {
                return;
            }
            // Requires a LinearLayoutManager; any other manager fails this cast.
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // With 20 rows and a footer the count is 21; once position 20 is fully visible, 20 >=
            // 20 and loading starts.
            boolean isEndScroll = layoutManager.findLastCompletelyVisibleItemPosition()
                    >= getAdapter().getItemCount() - 1;
            if (getScrollStateOfRecyclerView() == LoadState.NONE && isEndScroll && loadMoreListener != null) {
                // The state is set before the callback, and setting it notifies the adapter so the
                // footer rebinds into its loading form.
                setScrollStateOfRecyclerView(LoadState.LOADING_MORE);
                loadMoreListener.onLoadMore();
            }
        }
    };

    public FreeRecyclerView(Context context) {
        super(context);
        addOnScrollListener(scrollListener);
    }

    public FreeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(scrollListener);
    }

    public FreeRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addOnScrollListener(scrollListener);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The observer moves from the old adapter to the new one before super replaces it, so the
        // old adapter no longer toggles the empty view.
        if (getAdapter() != null) {
            getAdapter().unregisterAdapterDataObserver(adapterDataObserver);
        }
        if (adapter != null) {
            adapter.registerAdapterDataObserver(adapterDataObserver);
        }
        super.setAdapter(adapter);
        updateEmptyView();

        if (adapter instanceof FreeRecyclerViewAdapter) {
            FreeRecyclerViewAdapter freeRecyclerViewAdapter = (FreeRecyclerViewAdapter) getAdapter();
            // Retrying without an OnLoadMoreListener throws RuntimeException.
            freeRecyclerViewAdapter.setRetryListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (loadMoreListener == null) {
                        throw new RuntimeException("No OnLoadMoreListener was found in FreeRecyclerView when do page job.");
                    }
                    setScrollStateOfRecyclerView(LoadState.LOADING_MORE);
                    loadMoreListener.onLoadMore();
                }
            });

            // Must be set before any footer binds, because the adapter's isAtBottom and no-more
            // text read this view.
            freeRecyclerViewAdapter.setRecyclerView(this);
        } else {
            Log.e(TAG, "The adapter must be child class of FreeRecyclerViewAdapter.");
        }
    }

    private void updateEmptyView() {
        // Both views flip together: zero items shows the empty view and hides the list.
        // setEmptyView does not run this check, so a new empty view takes effect on the next
        // setAdapter or onChanged.
        if (emptyView != null && getAdapter() != null) {
            boolean emptyViewVisible = getAdapter().getItemCount() == 0;
            emptyView.setVisibility(emptyViewVisible ? View.VISIBLE : View.GONE);
            setVisibility(emptyViewVisible ? View.GONE : View.VISIBLE);
        }
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public OnLoadMoreListener getOnLoadMoreListener() {
        return loadMoreListener;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private LoadState getScrollStateOfRecyclerView() {
        RecyclerView.Adapter adapter = getAdapter();
        return (adapter instanceof FreeRecyclerViewAdapter)
                ? ((FreeRecyclerViewAdapter) adapter).loadState : LoadState.NONE;
    }

    private void setScrollStateOfRecyclerView(LoadState loadState) {
        RecyclerView.Adapter adapter = getAdapter();
        if (adapter instanceof FreeRecyclerViewAdapter) {
            ((FreeRecyclerViewAdapter) adapter).loadState = loadState;
            adapter.notifyDataSetChanged();
        }
    }

}
