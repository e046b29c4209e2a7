package com.gartetec.fastcar;

import android.view.View;

import com.gartetec.common.calendar.CalendarParams;
import com.gartetec.common.calendar.CalendarSelectActivity;
import com.gartetec.projectcommon.track.EventTracker;

/**
 * 包车: opens the calendar on the chosen date.
 */
class ContractDateClickListener implements View.OnClickListener {

    private final FastCarContractFragment fragment;

    ContractDateClickListener(FastCarContractFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        EventTracker.track(fragment.getContext(), FastCarContractFragment.EVENT_TAG, "chufatime");
        CalendarParams params = new CalendarParams(14, fragment.date, fragment.startCityView.getText().toString().trim());
        CalendarSelectActivity.startActivityForResult(fragment, FastCarContractFragment.DATE_REQUEST, params);
    }
}
