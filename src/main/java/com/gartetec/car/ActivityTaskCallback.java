package com.gartetec.car;

import com.gartetec.core.BaseActivity;
import com.gartetec.projectcommon.webservice.HttpTaskCallbackAdapter;
import com.gartetec.ui.LoadingDialog;

/**
 * Lets a request of these screens show the screen's own loading dialog: the screens' BaseActivity
 * is a ViewHost, while the requests' HttpTask asks an HttpTaskCallback.
 */
public class ActivityTaskCallback extends HttpTaskCallbackAdapter {

    private final BaseActivity mActivity;

    public ActivityTaskCallback(BaseActivity activity) {
        super(activity);
        mActivity = activity;
    }

    @Override
    public LoadingDialog buildLoadingDialog(boolean cancelable) {
        return mActivity.buildLoadingDialog(cancelable);
    }

    @Override
    public LoadingDialog buildLoadingDialog(boolean cancelable, String message) {
        return mActivity.buildLoadingDialog(cancelable, message);
    }
}
