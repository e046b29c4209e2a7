/*
 * Fetches the city's prices per car type and, on success, keeps the list on the pricing rules
 * screen and passes it to the screen's adapter.
 */
package com.gartetec.car;

import com.gartetec.core.BaseActivity;
import com.gartetec.projectcommon.webservice.threadtask.HttpTask;
import com.gartetec.projectcommon.webservice.threadtask.SuccessContent;
import com.gartetec.webservice.carqueryhandler.CarGetCityPrice;

/**
 * Loads the city's prices per car type into the pricing rules list.
 */
class CityPriceTask extends HttpTask<CarGetCityPrice.ResBody> {

    private final CarChargingDeclareActivity activity;

    CityPriceTask(CarChargingDeclareActivity activity, BaseActivity host, CarGetCityPrice webService,
                  CarGetCityPrice.ReqBody reqBody) {
        // ActivityTaskCallback lets this request show the screen's own loading dialog.
        super(new ActivityTaskCallback(host), webService, reqBody);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(SuccessContent<CarGetCityPrice.ResBody> successContent) {
        super.onSuccess(successContent);
        // The screen keeps the list in mCarTypeList as well as passing it to the adapter.
        activity.mCarTypeList = successContent.getResponse().getBody().carTypeList;
        activity.mChargingDeclareAdapter.setData(activity.mCarTypeList);
    }
}
