package com.gartetec.fastcar;

import android.text.TextUtils;
import android.view.View;

import com.gartetec.R;
import com.gartetec.androidcommon.ui.ToastUtils;
import com.gartetec.fastcar.citylist.FastCarDestinationListActivity;
import com.gartetec.projectcommon.track.EventTracker;

/**
 * 定制巴士: opens the destination list of the shown departure city; with none shown, asks for it.
 */
class EndCityClickListener implements View.OnClickListener {

    private final FastCarCustomizeFragment fragment;

    EndCityClickListener(FastCarCustomizeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String startCity = fragment.startCityView.getText().toString().trim();
        if (TextUtils.isEmpty(startCity)) {
            ToastUtils.show(fragment.getContext(), R.string.custom_car_start_city_tips);
            return;
        }
        EventTracker.track(fragment.getContext(), FastCarCustomizeFragment.EVENT_TAG, "daodacity");
        FastCarDestinationListActivity.startActivityForResult(fragment, fragment.endCity, startCity, "9",
                FastCarCustomizeFragment.END_CITY_REQUEST);
    }
}
