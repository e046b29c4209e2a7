/*
 * Drives a StatefulLayout through a request: progress state before it runs, normal state on
 * success, and an error or empty state on failure. The layout and task are taken from the task
 * callback in onPreExecute, so that call must come before onError, which reads the stored task. A
 * cancel changes nothing.
 */
package com.gartetec.projectcommon.webservice.uieffect;

import com.gartetec.projectcommon.statefullayout.StatefulLayout;
import com.gartetec.projectcommon.statefullayout.LayoutState;
import com.gartetec.projectcommon.webservice.ErrorType;
import com.gartetec.projectcommon.webservice.threadtask.ErrorContent;
import com.gartetec.projectcommon.webservice.threadtask.HttpTask;

/**
 * 状态控制器 包含数据正在加载、网络错误
 */
public class StatefulLayoutConfig implements UIEffect {
    private StatefulLayout mStatefulLayout;
    /**
     * False skips the progress state, but success still sets NORMAL.
     */
    private boolean mWithStateProgress = true;

    private HttpTask mHttpTask;

    private StatefulLayoutConfig() {
    }

    @Override
    public void onPreExecute(HttpTask httpTask, Object requestBody) {
        mHttpTask = httpTask;
        mStatefulLayout = mHttpTask.getHttpTaskCallback().getStatefulLayout();
        if (mWithStateProgress && mStatefulLayout != null) {
            mStatefulLayout.setState(LayoutState.ON_PROGRESS);
        }
    }

    @Override
    public void onSuccess(HttpTask httpTask) {
        if (mStatefulLayout != null) {
            mStatefulLayout.setState(LayoutState.NORMAL);
        }
    }

    @Override
    public void onError(HttpTask httpTask, ErrorContent errorContent) {
        // Errors change the layout only when there is no page adapter or it is not in
        // auto-load-more mode, so a failed load-more keeps the current list on screen.
        if (httpTask.getHttpTaskCallback().getPageAdapter() == null) {
            handleError(errorContent);
        } else if (!httpTask.getHttpTaskCallback().getPageAdapter().isAutoLoadMore()) {
            handleError(errorContent);
        }
    }

    @Override
    public void onCancel(HttpTask httpTask) {
    }

    public static StatefulLayoutConfig build() {
        StatefulLayoutConfig config = new StatefulLayoutConfig();
        config.mWithStateProgress = true;
        return config;
    }

    /**
     * @param withStateProgress 是否显示加载中
     */
    public static StatefulLayoutConfig build(boolean withStateProgress) {
        StatefulLayoutConfig config = new StatefulLayoutConfig();
        config.mWithStateProgress = withStateProgress;
        return config;
    }

    /**
     * Looks the layout up again from the callback rather than using the stored field. Network,
     * missing-interface, IO and JSON errors show NO_NETWORK, and LOGIC_ERROR shows NO_RESULT. Any
     * other error type leaves the state as it was.
     */
    private void handleError(ErrorContent errorContent) {
        ErrorType errorType = errorContent.getErrorType();
        StatefulLayout statefulLayout = mHttpTask.getHttpTaskCallback().getStatefulLayout();
        if (statefulLayout != null) {
            if (errorType == ErrorType.NO_NETWORK || errorType == ErrorType.INTERFACE_NOT_FOUND
                    || errorType == ErrorType.IO_EXCEPTION || errorType == ErrorType.JSON_ERROR) {
                statefulLayout.setState(LayoutState.NO_NETWORK);
            } else if (errorContent.getErrorType() == ErrorType.LOGIC_ERROR) {
                statefulLayout.setState(LayoutState.NO_RESULT);
            }
        }
    }
}
