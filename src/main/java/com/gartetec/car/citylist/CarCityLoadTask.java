/*
 * Fetches the car service's city list and passes the response body to the activity's
 * temporaryDbSave, which returns a count. Only when that count is positive, and the activity's
 * current fragment exists and is attached, does the fragment reload its city data. An empty
 * response therefore leaves the shown list as it was. ignoreError and withLoadingDialog return
 * this so they can be chained before the task runs.
 */
package com.gartetec.car.citylist;

import com.gartetec.httpservice.ViewHost;
import com.gartetec.webservice.carqueryhandler.CarGetCity;

import com.gartetec.projectcommon.webservice.ViewHostCallback;
import com.gartetec.projectcommon.webservice.threadtask.HttpTask;
import com.gartetec.projectcommon.webservice.threadtask.SuccessContent;
import com.gartetec.projectcommon.webservice.uieffect.DialogConfig;

/**
 * Loads the cities the car service runs in, stores them (with the hot cities) and, when any came,
 * has the shown list read them again.
 */
class CarCityLoadTask extends HttpTask<CarGetCity.ResBody> {

    private final CarCityListActivity activity;

    CarCityLoadTask(CarCityListActivity activity, ViewHost viewHost, CarGetCity webService, CarGetCity.ReqBody reqBody) {
        super(new ViewHostCallback(viewHost), webService, reqBody);
        this.activity = activity;
    }

    /**
     * Overridden only to narrow the return type, so this call chains with withLoadingDialog.
     */
    @Override
    public CarCityLoadTask ignoreError() {
        super.ignoreError();
        return this;
    }

    CarCityLoadTask withLoadingDialog() {
        // The loading dialog is added as a UI effect through the base task.
        appendUIEffect(DialogConfig.build());
        return this;
    }

    @Override
    protected void onSuccess(SuccessContent<CarGetCity.ResBody> result) {
        super.onSuccess(result);
        // Because && evaluates left to right, temporaryDbSave always runs first, so the data is
        // stored even when no attached fragment is there to show it.
        if (activity.temporaryDbSave(result.getResponse().getBody()) > 0 && activity.mCurrentFragment != null
                && activity.mCurrentFragment.isAdded()) {
            activity.mCurrentFragment.loadCityData();
        }
    }
}
