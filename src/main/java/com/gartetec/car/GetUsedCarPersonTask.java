/*
 * Loads the member's past passengers into the order form's history list. If both the name and
 * phone boxes are still empty, the first passenger is filled in.
 */
package com.gartetec.car;

import com.gartetec.core.BaseActivity;
import app.http.HttpTask;
import app.http.HttpResult;
import com.gartetec.webservice.carcommonhandler.GetUsedCarPerson;

/**
 * Loads the member's past passengers into the history list; the first one fills empty boxes.
 */
class GetUsedCarPersonTask extends HttpTask<GetUsedCarPerson.ResBody> {

    private final CarWriteOrderActivity activity;

    GetUsedCarPersonTask(CarWriteOrderActivity activity, BaseActivity host, GetUsedCarPerson webService,
                         GetUsedCarPerson.ReqBody reqBody) {
        super(host, webService, reqBody);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(HttpResult<GetUsedCarPerson.ResBody> successContent) {
        super.onSuccess(successContent);
        GetUsedCarPerson.ResBody resBody = successContent.getResponse().getBody();
        // A null list keeps the previous mUserCarList, so the adapter is refreshed with the old
        // data rather than with null.
        if (resBody.usedPersonList != null) {
            activity.mUserCarList = resBody.usedPersonList;
        }
        activity.mHistoryPassengerAdapter.setData(activity.mUserCarList);
        // The first past passenger is filled in only when both the name and the phone boxes are
        // empty, so text the user already typed is never overwritten.
        if (activity.mUserCarList.size() > 0 && activity.mPassengerNameEdi.getText().length() == 0
                && activity.mPassengerPhoneEdi.getText().length() == 0) {
            PassengerItemClickListener.fill(activity, activity.mUserCarList.get(0));
        }
    }
}
