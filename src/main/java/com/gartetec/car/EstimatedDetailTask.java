/*
 * Fetches the trip estimate for the home page's request and hands its car types to the car type
 * strip. The answer is kept in mResBody. On failure that field is cleared and the strip gets null,
 * so car types from an earlier trip are not left on screen. In both cases the price text is set to
 * "0".
 */
package com.gartetec.car;

import com.gartetec.core.BaseActivity;
import com.gartetec.projectcommon.webservice.threadtask.ErrorContent;
import com.gartetec.projectcommon.webservice.threadtask.HttpTask;
import com.gartetec.projectcommon.webservice.threadtask.SuccessContent;
import com.gartetec.webservice.carqueryhandler.GetEstimatedDetail;

/**
 * Fetches the estimate of the trip and shows its car types; a failed request clears the estimate.
 */
class EstimatedDetailTask extends HttpTask<GetEstimatedDetail.ResBody> {

    private final CarActivity activity;

    EstimatedDetailTask(CarActivity activity, BaseActivity host, GetEstimatedDetail webService,
                        GetEstimatedDetail.ReqBody reqBody, boolean showLoading) {
        super(new ActivityTaskCallback(host), webService, reqBody);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(SuccessContent<GetEstimatedDetail.ResBody> successContent) {
        super.onSuccess(successContent);
        activity.mResBody = successContent.getResponse().getBody();
        activity.setPriceText("0");
        activity.mCarTypeScrollView.bindCarTypes(activity.mResBody.carTypeList);
    }

    @Override
    protected void onError(ErrorContent errorContent) {
        super.onError(errorContent);
        activity.mResBody = null;
        activity.mCarTypeScrollView.bindCarTypes(null);
        activity.setPriceText("0");
    }
}
