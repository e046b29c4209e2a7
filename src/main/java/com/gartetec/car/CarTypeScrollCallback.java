package com.gartetec.car;

import com.gartetec.car.widget.ObservableHorizontalScrollView;
import com.gartetec.webservice.carqueryhandler.GetEstimatedDetail;

/**
 * Shows the estimated fee of the car type selected in the strip; with no estimate nothing changes.
 */
class CarTypeScrollCallback implements ObservableHorizontalScrollView.OnItemSelectedListener {

    private final CarActivity activity;

    CarTypeScrollCallback(CarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int index) {
        GetEstimatedDetail.ResBody resBody = activity.mResBody;
        if (resBody != null && resBody.carTypeList != null && index >= 0 && index < resBody.carTypeList.size()) {
            activity.setPriceText(resBody.carTypeList.get(index).estimateFee);
        }
    }
}
