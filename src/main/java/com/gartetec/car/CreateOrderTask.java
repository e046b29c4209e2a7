/*
 * Sends the filled-in order form to the server. On success, the created order's response body goes
 * to the waiting-for-a-driver page, and the form finishes itself.
 */
package com.gartetec.car;

import com.gartetec.core.BaseActivity;
import com.gartetec.projectcommon.webservice.threadtask.HttpTask;
import com.gartetec.projectcommon.webservice.threadtask.SuccessContent;
import com.gartetec.webservice.carorderhandler.CarCreateOrder;

/**
 * Creates the car order and moves on to waiting for a driver.
 */
class CreateOrderTask extends HttpTask<CarCreateOrder.ResBody> {

    private final CarWriteOrderActivity activity;

    CreateOrderTask(CarWriteOrderActivity activity, BaseActivity host, CarCreateOrder webService, CarCreateOrder.ReqBody reqBody) {
        super(new ActivityTaskCallback(host), webService, reqBody);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(SuccessContent<CarCreateOrder.ResBody> successContent) {
        super.onSuccess(successContent);
        CarWaitOrderReceivingActivity.startActivity(activity, successContent.getResponse().getBody());
        // Finishing after the next page starts keeps the order form out of the back stack, so the
        // user cannot go back and submit the same order again.
        activity.finish();
    }
}
