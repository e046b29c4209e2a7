/*
 * Looks up the city of a picked address and stores it in the home page's request body, then asks
 * for a new estimate. The flag given to the constructor chooses the side: true for the start of
 * the trip, false for the end.
 */
package com.gartetec.car;

import com.gartetec.core.BaseActivity;
import com.gartetec.projectcommon.webservice.threadtask.HttpTask;
import com.gartetec.projectcommon.webservice.threadtask.SuccessContent;
import com.gartetec.webservice.locationhandler.GetPlace;

/**
 * Looks up the city of a picked address and sets it as the start or end city, then asks for a new
 * estimate.
 */
class GetPlaceTask extends HttpTask<GetPlace.ResBody> {

    private final CarActivity activity;
    private final boolean isStarting;

    GetPlaceTask(CarActivity activity, BaseActivity host, GetPlace webService, GetPlace.ReqBody reqBody, boolean isStarting) {
        super(new ActivityTaskCallback(host), webService, reqBody);
        this.activity = activity;
        this.isStarting = isStarting;
    }

    @Override
    protected void onSuccess(SuccessContent<GetPlace.ResBody> successContent) {
        super.onSuccess(successContent);
        GetPlace.ResBody resBody = successContent.getResponse().getBody();
        // The start city also becomes the request's city, its city name and the selected city, and
        // the address search screens are opened with that city name. The end side only sets
        // endCity.
        if (isStarting) {
            activity.mReqBody.city = resBody.city;
            activity.mReqBody.cityName = resBody.city;
            activity.mReqBody.startCity = resBody.city;
            activity.mSelectedCity = resBody.city;
        } else {
            activity.mReqBody.endCity = resBody.city;
        }
        activity.getCarEstimate(false);
    }
}
