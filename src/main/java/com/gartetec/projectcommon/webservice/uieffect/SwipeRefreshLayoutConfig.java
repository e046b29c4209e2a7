/*
 * Stops the swipe-refresh spinner when a request ends in success, error or cancel. It keeps the
 * task from onPreExecute and reads the layout from its callback on each end hook, so onPreExecute
 * must run first. It never starts the spinner itself.
 */
package com.gartetec.projectcommon.webservice.uieffect;

import com.gartetec.projectcommon.webservice.threadtask.ErrorContent;
import com.gartetec.projectcommon.webservice.threadtask.HttpTask;

public class SwipeRefreshLayoutConfig implements UIEffect {
    private HttpTask mHttpTask;

    private SwipeRefreshLayoutConfig() {
    }

    @Override
    public void onPreExecute(HttpTask httpTask, Object requestBody) {
        mHttpTask = httpTask;
    }

    @Override
    public void onSuccess(HttpTask httpTask) {
        mHttpTask.getHttpTaskCallback().getSwipeRefreshLayout().setRefreshing(false);
    }

    @Override
    public void onError(HttpTask httpTask, ErrorContent errorContent) {
        mHttpTask.getHttpTaskCallback().getSwipeRefreshLayout().setRefreshing(false);
    }

    @Override
    public void onCancel(HttpTask httpTask) {
        mHttpTask.getHttpTaskCallback().getSwipeRefreshLayout().setRefreshing(false);
    }

    public static SwipeRefreshLayoutConfig build() {
        return new SwipeRefreshLayoutConfig();
    }
}
