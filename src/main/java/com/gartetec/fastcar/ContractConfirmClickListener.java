package com.gartetec.fastcar;

import android.text.TextUtils;
import android.view.View;

import com.gartetec.R;
import com.gartetec.androidcommon.ui.ToastUtils;
import com.gartetec.hybrid.project.custom.customcar.CustomCarPreference;
import com.gartetec.projectcommon.track.EventTracker;
import com.gartetec.webservice.airportcarhandler.ExistRegularCar;

import date.DateUtils;

/**
 * 包车 next step: both cities are required; the pair is kept for the next visit (read back by
 * restoreCities) and the chartered bus pages open for it.
 */
class ContractConfirmClickListener implements View.OnClickListener {

    private final FastCarContractFragment fragment;

    ContractConfirmClickListener(FastCarContractFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String startCity = fragment.startCityView.getText().toString().trim();
        String endCity = fragment.endCityView.getText().toString().trim();
        if (TextUtils.isEmpty(startCity)) {
            ToastUtils.show(fragment.getContext(), R.string.custom_car_start_city_tips);
            return;
        }
        if (TextUtils.isEmpty(endCity)) {
            ToastUtils.show(fragment.getContext(), R.string.custom_car_end_city_tips);
            return;
        }
        EventTracker.track(fragment.getContext(), FastCarContractFragment.EVENT_TAG, "xiayibu");
        CustomCarPreference.setFastCarContractCity(fragment.getContext(),
                String.valueOf(FastCarContractFragment.START_CITY_REQUEST), startCity);
        CustomCarPreference.setFastCarContractCity(fragment.getContext(),
                String.valueOf(FastCarContractFragment.END_CITY_REQUEST), endCity);

        ExistRegularCar.ReqBody body = new ExistRegularCar.ReqBody();
        body.departure = startCity;
        body.destination = endCity;
        body.projectType = 14;
        body.dptDate = DateUtils.toDateString(fragment.date);
        new ContractLineCheckTask(fragment, body).startRequest();
    }
}
