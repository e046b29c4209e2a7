package com.gartetec.car;

import com.gartetec.core.BaseActivity;
import com.gartetec.projectcommon.webservice.threadtask.ErrorContent;
import com.gartetec.projectcommon.webservice.threadtask.HttpTask;
import com.gartetec.projectcommon.webservice.threadtask.SuccessContent;
import com.gartetec.webservice.carorderhandler.DecisionDriver;

/**
 * Gives the order to the chosen driver; then the driver's acceptance is shown and the order detail
 * opens. If that fails, the search for a driver goes on. The action answers no body, so the task
 * is raw.
 */
class DecisionDriverTask extends HttpTask {

    private final CarWaitOrderReceivingActivity activity;

    DecisionDriverTask(CarWaitOrderReceivingActivity activity, BaseActivity host, DecisionDriver webService,
                       DecisionDriver.ReqBody reqBody) {
        super(new ActivityTaskCallback(host), webService, reqBody);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(SuccessContent successContent) {
        super.onSuccess(successContent);
        activity.mCircleProgressBar.finishLoading();
        activity.showOrderReceivingToast();
        CarOrderDetailActivity.startActivity(activity, activity.mOrderRes.orderId, activity.mOrderRes.orderSerialId, true);
        activity.finish();
    }

    @Override
    protected void onError(ErrorContent errorContent) {
        super.onError(errorContent);
        activity.isNeedSearchDriver = true;
    }
}
