/*
 * Requests the trip's car services and, on success, passes the response body to the estimate list
 * screen for display.
 */
package com.gartetec.car;

import com.gartetec.core.BaseActivity;
import com.gartetec.projectcommon.webservice.threadtask.HttpTask;
import com.gartetec.projectcommon.webservice.threadtask.SuccessContent;
import com.gartetec.webservice.carqueryhandler.GetCarServiceList;

/**
 * Loads the car services of the trip into the estimate list.
 */
class CarServiceListRequest extends HttpTask<GetCarServiceList.ResBody> {

    private final CarEstimateListActivity activity;

    CarServiceListRequest(CarEstimateListActivity activity, BaseActivity host, GetCarServiceList webService,
                          GetCarServiceList.ReqBody reqBody) {
        // Wrapping the host in ActivityTaskCallback lets this request use the screen's own loading
        // dialog.
        super(new ActivityTaskCallback(host), webService, reqBody);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(SuccessContent<GetCarServiceList.ResBody> successContent) {
        super.onSuccess(successContent);
        // Runs after the base success handling, so the screen is filled last.
        activity.assignToView(successContent.getResponse().getBody());
    }
}
