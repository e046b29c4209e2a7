/*
 * A default HttpTaskCallback that keeps only a Context. The tracker comes from the context when it
 * is a BaseActivity, and every other getter and each buildLoadingDialog overload returns null.
 * Subclasses override just the parts a request needs, and callers must treat null as absent.
 */
package com.gartetec.projectcommon.webservice;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;

import app.util.Tracking;

import com.gartetec.core.BaseActivity;
import com.gartetec.projectcommon.statefullayout.StatefulLayout;

import com.gartetec.ui.LoadingDialog;

public class HttpTaskCallbackAdapter implements HttpTaskCallback {
    private Context mContext;

    public HttpTaskCallbackAdapter(Context context) {
        mContext = context;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public Tracking.RequestTracker getTracker() {
        // Contexts that are not a BaseActivity yield null.
        if (mContext instanceof BaseActivity) {
            return ((BaseActivity) mContext).getTracker();
        } else {
            return null;
        }
    }

    @Override
    public PagerAdapter getPageAdapter() {
        // Null here means there is no pager adapter; a subclass with a paged list overrides this
        // method.
        return null;
    }

    @Override
    public StatefulLayout getStatefulLayout() {
        return null;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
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
    public LoadingDialog buildLoadingDialog(int messageId) {
        return null;
    }

    @Override
    public LoadingDialog buildLoadingDialog(String message) {
        return null;
    }

    @Override
    public LoadingDialog buildLoadingDialog(boolean cancelable, int messageId) {
        return null;
    }

    @Override
    public LoadingDialog buildLoadingDialog(boolean cancelable, String message) {
        return null;
    }
}
