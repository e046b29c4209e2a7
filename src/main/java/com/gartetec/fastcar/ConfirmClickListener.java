package com.gartetec.fastcar;

import android.text.TextUtils;
import android.view.View;

import com.gartetec.R;
import com.gartetec.androidcommon.ui.ToastUtils;
import com.gartetec.projectcommon.track.EventTracker;

import route.CarRoute;

/**
 * 定制巴士 search: both cities are required; the pair is stored as the latest route (restored on the
 * next visit) and the lines between them are looked up.
 */
class ConfirmClickListener implements View.OnClickListener {

    private final FastCarCustomizeFragment fragment;

    ConfirmClickListener(FastCarCustomizeFragment fragment) {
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
        EventTracker.track(fragment.getContext(), FastCarCustomizeFragment.EVENT_TAG, "chaxun");
        CarRoute.save(fragment.cachedTrip, new CarRoute(startCity, endCity));
        fragment.loadLines(startCity, endCity);
    }
}
