/*
 * Contract through which a network request reaches its screen. It supplies the Context and
 * Tracker, a StatefulLayout, and factories for loading dialogs by cancelability and by tip text or
 * text resource id. It also supplies the paging adapter and the swipe refresh layout.
 * DefaultViewHost returns null for all the UI pieces.
 */
package com.gartetec.httpservice;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;

import app.util.Tracker;

import com.gartetec.httpservice.paging.PagingAdapter;
import com.gartetec.ui.LoadingDialog;
import com.gartetec.ui.statefullayout.StatefulLayout;

/**
 * ViewHost提供网络请求需要的View信息（如StatefulLayout）
 */
@SuppressWarnings("unused")
public interface ViewHost {

    Context getContext();

    StatefulLayout getStatefulLayout();

    Tracker getTracker();

    LoadingDialog buildLoadingDialog();

    LoadingDialog buildLoadingDialog(boolean cancelable);

    LoadingDialog buildLoadingDialog(int tipTextId);

    LoadingDialog buildLoadingDialog(String tipText);

    LoadingDialog buildLoadingDialog(boolean cancelable, int tipTextId);

    LoadingDialog buildLoadingDialog(boolean cancelable, String tipText);

    PagingAdapter getPageAdapter();

    SwipeRefreshLayout getSwipeRefreshLayout();
}
