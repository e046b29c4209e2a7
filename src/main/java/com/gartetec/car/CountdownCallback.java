package com.gartetec.car;

import com.gartetec.R;
import com.gartetec.androidcommon.ui.ToastUtils;
import com.gartetec.car.widget.CircleLoadingView;

/**
 * Drives the two minute wait for a driver: keeps the ring running, shows the seconds left, asks for
 * drivers every few seconds while none has taken the order, and cancels the order when time is up.
 */
class CountdownCallback implements CircleLoadingView.OnProgressListener {

    /**
     * Seconds between two driver list requests.
     */
    private static final int SEARCH_INTERVAL = 5;

    private final CarWaitOrderReceivingActivity activity;

    CountdownCallback(CarWaitOrderReceivingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(long progress) {
        if (progress == 0 && !activity.mCircleProgressBar.isRunning()) {
            activity.mCircleProgressBar.startLoading();
        }
        long secondsLeft = (CarWaitOrderReceivingActivity.LIMIT_TIME - progress) / 1000;
        activity.mProgressCountDownText.setText(String.valueOf(Math.max(secondsLeft, 0)));
        if (!activity.isNeedSearchDriver) {
            return;
        }
        if (progress >= CarWaitOrderReceivingActivity.LIMIT_TIME) {
            // Nobody took the order in time.
            activity.isNeedSearchDriver = false;
            ToastUtils.showToast(activity, R.string.car_waitting_driver_error_toast);
            activity.carCancelOrderRequest();
            return;
        }
        activity.mRecordingTime++;
        if (activity.mRecordingTime % SEARCH_INTERVAL == 0) {
            activity.carOrderDriverListRequest();
            activity.carGetOrderDispatchCountRequest();
        }
    }
}
