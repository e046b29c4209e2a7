/*
 * Asks how many drivers the waiting order has gone to, and writes the answer into the driver count
 * text on the waiting page.
 */
package com.gartetec.car;

import com.gartetec.core.BaseActivity;
import com.gartetec.projectcommon.webservice.threadtask.HttpTask;
import com.gartetec.projectcommon.webservice.threadtask.SuccessContent;
import com.gartetec.webservice.carorderhandler.CarGetOrderDispatchCount;

/**
 * Shows how many drivers the order has been sent to.
 */
class DispatchCountTask extends HttpTask<CarGetOrderDispatchCount.ResBody> {

    private final CarWaitOrderReceivingActivity activity;

    DispatchCountTask(CarWaitOrderReceivingActivity activity, BaseActivity host, CarGetOrderDispatchCount webService,
                      CarGetOrderDispatchCount.ReqBody reqBody) {
        super(new ActivityTaskCallback(host), webService, reqBody);
        this.activity = activity;
        // Errors are set to be ignored, so a failed request leaves the page as it was and the
        // count text keeps its last value.
        ignoreError();
    }

    @Override
    protected void onSuccess(SuccessContent<CarGetOrderDispatchCount.ResBody> successContent) {
        super.onSuccess(successContent);
        activity.mProgressDriverNumText.setText(successContent.getResponse().getBody().count);
    }
}
