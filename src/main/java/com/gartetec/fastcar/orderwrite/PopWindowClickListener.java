package com.gartetec.fastcar.orderwrite;

import com.gartetec.common.widget.CountNumberView;

/**
 * The passenger count changed: the price detail popup closes and the total is worked out again.
 */
class PopWindowClickListener implements CountNumberView.NumberChangeListener {

    private final FastCarOrderWriteActivity activity;

    PopWindowClickListener(FastCarOrderWriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNumberChanged(int value) {
        activity.disMissPopWindow();
        activity.onTotalPriceChanged();
    }
}
