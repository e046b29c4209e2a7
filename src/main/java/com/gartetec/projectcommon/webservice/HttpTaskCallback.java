/*
 * A request caller implements this contract to hand over its Context, its request tracker and its
 * UI pieces: a pager adapter, a stateful layout, a swipe refresh layout, and loading dialogs built
 * with optional cancelability and a message given as an int id or a String.
 */
package com.gartetec.projectcommon.webservice;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;

import app.util.Tracking;

import com.gartetec.ui.LoadingDialog;

import com.gartetec.projectcommon.statefullayout.StatefulLayout;

public interface HttpTaskCallback {

    Context getContext();

    Tracking.RequestTracker getTracker();

    PagerAdapter getPageAdapter();

    StatefulLayout getStatefulLayout();

    SwipeRefreshLayout getSwipeRefreshLayout();

    LoadingDialog buildLoadingDialog();

    LoadingDialog buildLoadingDialog(boolean cancelable);

    LoadingDialog buildLoadingDialog(int messageId);

    LoadingDialog buildLoadingDialog(String message);

    LoadingDialog buildLoadingDialog(boolean cancelable, int messageId);

    LoadingDialog buildLoadingDialog(boolean cancelable, String message);

}
