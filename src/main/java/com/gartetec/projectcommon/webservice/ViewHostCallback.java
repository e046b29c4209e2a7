/*
 * Adapts a ViewHost to HttpTaskCallback by forwarding each call to the held host. The exceptions
 * are the page adapter and the stateful layout, which always return null, so code that drives
 * paging or state views through this callback gets nothing. getTracker narrows the host's Tracker
 * to a RequestTracker.
 */
package com.gartetec.projectcommon.webservice;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;

import app.util.Tracker;
import app.util.Tracking;

import com.gartetec.httpservice.ViewHost;
import com.gartetec.projectcommon.statefullayout.StatefulLayout;
import com.gartetec.ui.LoadingDialog;

/**
 * 让 ViewHost（core 的 BaseActivity、BaseFragment）作为 HttpTask 的回调：
 * 上下文、埋点、加载框和下拉刷新转给宿主；宿主的状态布局与分页适配器是另一套类型，这里没有
 */
public class ViewHostCallback implements HttpTaskCallback {

    private final ViewHost mViewHost;

    public ViewHostCallback(ViewHost viewHost) {
        mViewHost = viewHost;
    }

    @Override
    public Context getContext() {
        return mViewHost.getContext();
    }

    @Override
    public Tracking.RequestTracker getTracker() {
        Tracker tracker = mViewHost.getTracker();
        // A tracker of another type, or none at all, yields null rather than a ClassCastException.
        return tracker instanceof Tracking.RequestTracker ? (Tracking.RequestTracker) tracker : null;
    }

    @Override
    public PagerAdapter getPageAdapter() {
        // Null for every host.
        return null;
    }

    @Override
    public StatefulLayout getStatefulLayout() {
        // Null for every host, so state changes sent through this callback have no layout to show
        // them.
        return null;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return mViewHost.getSwipeRefreshLayout();
    }

    /**
     * All six loading-dialog builders pass their arguments unchanged to the host's overload with
     * the same parameters.
     */
    @Override
    public LoadingDialog buildLoadingDialog() {
        return mViewHost.buildLoadingDialog();
    }

    @Override
    public LoadingDialog buildLoadingDialog(boolean cancelable) {
        return mViewHost.buildLoadingDialog(cancelable);
    }

    @Override
    public LoadingDialog buildLoadingDialog(int messageId) {
        return mViewHost.buildLoadingDialog(messageId);
    }

    @Override
    public LoadingDialog buildLoadingDialog(String message) {
        return mViewHost.buildLoadingDialog(message);
    }

    @Override
    public LoadingDialog buildLoadingDialog(boolean cancelable, int messageId) {
        return mViewHost.buildLoadingDialog(cancelable, messageId);
    }

    @Override
    public LoadingDialog buildLoadingDialog(boolean cancelable, String message) {
        return mViewHost.buildLoadingDialog(cancelable, message);
    }
}
