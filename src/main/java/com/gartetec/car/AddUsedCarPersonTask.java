package com.gartetec.car;

import com.gartetec.core.BaseActivity;
import app.http.HttpTask;
import com.gartetec.webservice.carcommonhandler.AddUsedCarPerson;

/**
 * Saves the order's passenger among the member's past passengers; a failure is not shown. The
 * action answers no body, so the task is raw.
 */
class AddUsedCarPersonTask extends HttpTask {

    AddUsedCarPersonTask(CarWriteOrderActivity activity, BaseActivity host, AddUsedCarPerson webService,
                         AddUsedCarPerson.ReqBody reqBody) {
        super(host, webService, reqBody);
        ignoreError();
    }
}
