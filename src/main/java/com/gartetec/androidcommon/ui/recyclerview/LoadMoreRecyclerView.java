/*
 * A RecyclerView that adds its own LoadMoreScrollListener. On setAdapter it gives a
 * BaseRecyclerViewAdapter a load-more listener and a reference back to this view. The load state
 * lives on the adapter: getScrollStateOfRecyclerView reads it, and setScrollStateOfRecyclerView
 * writes it and redraws the list. Callers register an OnLoadMoreListener through
 * setOnLoadMoreListener.
 */
package com.gartetec.androidcommon.ui.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.gartetec.androidcommon.R;

/**
 * 支持加载更多的RecyclerView
 */
public class LoadMoreRecyclerView extends RecyclerView {

    /** 自动加载更多的进度条颜色  (详见SwipeRefreshLayout的setColorSchemeResources(int... colorResIds) ) */
    public static final int[] SCHEME_COLORS = {R.color.schema_color1, R.color.schema_color2, R.color.schema_color3, R.color.schema_color4};

    public LoadMoreRecyclerView(Context context) {
        super(context);
        // Field initializers run right after super(), so scrollListener is already built here even
        // though it is declared further down.
        addOnScrollListener(scrollListener);
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(scrollListener);
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addOnScrollListener(scrollListener);
    }

    private RecyclerView.OnScrollListener scrollListener = new LoadMoreScrollListener(LoadMoreRecyclerView.this);

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        super.setAdapter(adapter);
        // Any other adapter, null included, reaches the throw only after super.setAdapter has
        // already attached it.
        if (adapter instanceof BaseRecyclerViewAdapter) {
            final BaseRecyclerViewAdapter loadMoreAdapter = (BaseRecyclerViewAdapter) getAdapter();
            loadMoreAdapter.setLoadMoreListener(new LoadMoreAdapterListener(LoadMoreRecyclerView.this));
            loadMoreAdapter.setRecyclerView(LoadMoreRecyclerView.this);
        }
        else {
            throw new RuntimeException("The adapter must be sub class of LoadMoreRecyclerViewAdapter.");
        }

    }

    /**
     * Package-private, so classes in this package can reach the registered callback; it is null
     * until setOnLoadMoreListener is called.
     */
    OnLoadMoreListener loadMoreListener;

    public interface OnLoadMoreListener {

        public abstract void onLoadMore();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {

        this.loadMoreListener = listener;
    }

    final LoadState getScrollStateOfRecyclerView() {
        LoadState state = LoadState.NONE;
        // Returns NONE whenever the adapter is missing or of another type.
        if (getAdapter() instanceof BaseRecyclerViewAdapter) {
            final BaseRecyclerViewAdapter loadMoreAdapter = (BaseRecyclerViewAdapter) getAdapter();
            state = loadMoreAdapter.loadState;
        }
        return state;
    }

    final void setScrollStateOfRecyclerView(LoadState state) {
        if (getAdapter() instanceof BaseRecyclerViewAdapter) {
            final BaseRecyclerViewAdapter loadMoreAdapter = (BaseRecyclerViewAdapter) getAdapter();
            loadMoreAdapter.loadState = state;
            // Forces a full rebind after the state change; with another adapter type the whole
            // call does nothing.
            loadMoreAdapter.notifyDataSetChanged();
        }
    }
}
