package com.gartetec.fastcar.orderwrite;

import android.view.View;

import com.gartetec.projectcommon.track.EventTracker;

/**
 * The pay button: checks the form and creates the order.
 */
class PayClickListener implements View.OnClickListener {

    private final FastCarOrderWriteActivity activity;

    PayClickListener(FastCarOrderWriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EventTracker.track(activity, activity.getEventId(), "zhifu");
        activity.payOrder();
    }
}
