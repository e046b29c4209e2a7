package com.gartetec.car;

import android.view.View;
import android.widget.AdapterView;

import com.gartetec.webservice.carqueryhandler.GetCarServiceList;

/**
 * A click on a car type row of the list chooses it, as its select button does.
 */
class EstimateItemClickListener implements AdapterView.OnItemClickListener {

    private final CarEstimateListActivity activity;

    EstimateItemClickListener(CarEstimateListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (item instanceof GetCarServiceList.ResBody.CarServiceList) {
            SelectCarClickListener.select(activity, (GetCarServiceList.ResBody.CarServiceList) item);
        }
    }
}
