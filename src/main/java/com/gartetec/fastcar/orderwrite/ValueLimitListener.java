package com.gartetec.fastcar.orderwrite;

import com.gartetec.R;
import com.gartetec.androidcommon.ui.ToastUtils;
import com.gartetec.common.widget.CountNumberView;

/**
 * Plus pressed at the most passengers the tickets left allow: says how many can be chosen.
 */
class ValueLimitListener implements CountNumberView.ValueLimitWarningListener {

    private final FastCarOrderWriteActivity activity;

    ValueLimitListener(FastCarOrderWriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMinValueReached(int minValue) {
    }

    @Override
    public void onMaxValueReached(int maxValue) {
        ToastUtils.show(activity, activity.getString(R.string.fastcar_passenger_numbers_tips, String.valueOf(maxValue)));
    }
}
