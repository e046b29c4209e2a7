/*
 * Supplies the network layer with a Context and, when that Context implements Trackable, its
 * Tracker. Every view-related getter and each buildLoadingDialog overload returns null, so a
 * request using this host gets no stateful layout, loading dialog, paging adapter or swipe refresh
 * unless a subclass overrides them.
 */
package com.gartetec.httpservice;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;

import app.util.Trackable;
import app.util.Tracker;

import com.gartetec.httpservice.paging.PagingAdapter;
import com.gartetec.ui.LoadingDialog;
import com.gartetec.ui.statefullayout.StatefulLayout;

/**
 * ViewHost默认实现，自定义ViewHost可以继承此类
 */
public class DefaultViewHost implements ViewHost {

    private Context context;

    /**
     * The stored context is what getContext returns and is the only source that getTracker
     * consults.
     */
    public DefaultViewHost(Context context) {
        this.context = context;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public Tracker getTracker() {
        // Returns null rather than a default Tracker when the context does not implement
        // Trackable, so callers must check before tracking.
        return context instanceof Trackable ? ((Trackable) context).getTracker() : null;
    }

    @Override
    public StatefulLayout getStatefulLayout() {
        return null;
    }

    @Override
    public LoadingDialog buildLoadingDialog() {
        return null;
    }

    @Override
    public LoadingDialog buildLoadingDialog(boolean cancelable) {
        return null;
    }

    @Override
    public LoadingDialog buildLoadingDialog(int tipTextId) {
        return null;
    }

    @Override
    public LoadingDialog buildLoadingDialog(String tipText) {
        return null;
    }

    @Override
    public LoadingDialog buildLoadingDialog(boolean cancelable, int tipTextId) {
        return null;
    }

    @Override
    public LoadingDialog buildLoadingDialog(boolean cancelable, String tipText) {
        return null;
    }

    @Override
    public PagingAdapter getPageAdapter() {
        return null;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return null;
    }

}
