package com.gartetec.fastcar;

import android.view.View;

import com.gartetec.common.calendar.CalendarParams;
import com.gartetec.common.calendar.CalendarSelectActivity;
import com.gartetec.projectcommon.track.EventTracker;

/**
 * 定制巴士: opens the calendar on the chosen date.
 */
class DateClickListener implements View.OnClickListener {

    private final FastCarCustomizeFragment fragment;

    DateClickListener(FastCarCustomizeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        EventTracker.track(fragment.getContext(), FastCarCustomizeFragment.EVENT_TAG, "chufatime");
        CalendarParams params = new CalendarParams(9, fragment.date, fragment.startCityView.getText().toString().trim());
        CalendarSelectActivity.startActivityForResult(fragment, FastCarCustomizeFragment.DATE_REQUEST, params);
    }
}
