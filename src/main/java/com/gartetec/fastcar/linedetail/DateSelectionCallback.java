package com.gartetec.fastcar.linedetail;

import com.gartetec.common.view.DateSelectionView;

import java.util.Date;

import date.DateUtils;

/**
 * A day picked on the date bar: clears the choices and reloads the line for that day.
 */
class DateSelectionCallback implements DateSelectionView.DateSelectListener {

    private final FastCarLineDetailActivity activity;

    DateSelectionCallback(FastCarLineDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(Date date) {
        activity.mReqBody.depDate = DateUtils.formatDate(date);
        activity.resetAllState();
        activity.getLineDetailInfo(activity.mReqBody);
    }
}
