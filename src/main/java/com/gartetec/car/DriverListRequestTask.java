/*
 * Asks for drivers near the waiting order. The first answer that carries at least one car, while a
 * search is still wanted, ends the search and hands the list to the page to give the order to a
 * driver.
 */
package com.gartetec.car;

import com.gartetec.core.BaseActivity;
import com.gartetec.projectcommon.webservice.threadtask.HttpTask;
import com.gartetec.projectcommon.webservice.threadtask.SuccessContent;
import com.gartetec.webservice.carorderhandler.GetCarOrderDriverList;

/**
 * Asks for the drivers near the order; once there is one, the order goes to the first of them.
 */
class DriverListRequestTask extends HttpTask<GetCarOrderDriverList.ResBody> {

    private final CarWaitOrderReceivingActivity activity;

    DriverListRequestTask(CarWaitOrderReceivingActivity activity, BaseActivity host, GetCarOrderDriverList webService,
                          GetCarOrderDriverList.ReqBody reqBody) {
        super(new ActivityTaskCallback(host), webService, reqBody);
        this.activity = activity;
        ignoreError();
    }

    @Override
    protected void onSuccess(SuccessContent<GetCarOrderDriverList.ResBody> successContent) {
        super.onSuccess(successContent);
        GetCarOrderDriverList.ResBody resBody = successContent.getResponse().getBody();
        // The flag check stops a later answer from dispatching again after a driver was chosen or
        // the time ran out. A null or empty list just waits for the next request.
        if (activity.isNeedSearchDriver && resBody.carList != null && resBody.carList.size() > 0) {
            // Clearing the flag first also stops the countdown's polling. DecisionDriverTask sets
            // the flag back if the hand-over fails.
            activity.isNeedSearchDriver = false;
            activity.decisionDriverRequest(resBody);
        }
    }
}
