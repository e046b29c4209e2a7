/*
 * Extends the date picker view so the bookable sale window depends on a calendar mode, with
 * student-ticket and custom-seat modes taking their own sale day counts and start dates.
 * showWithDateMode stores the mode before showing, and both the sale-day load and the calendar
 * launch read it.
 */
package com.gartetec.train.searchlist;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;

import app.saleday.SaleDayCallback;
import app.saleday.SaleDayInfo;
import app.saleday.SaleDayLoader;
import date.DateUtils;

import com.gartetec.common.calendar.CalendarParams;
import com.gartetec.common.calendar.CalendarSelectActivity;
import com.gartetec.common.view.DateSelectionView;

public class TrainDateSelectionView extends DateSelectionView {

    /**
     * Calendar mode for CalendarParams.setType; 1 until showWithDateMode sets another value.
     */
    private int dateMode = 1;

    public TrainDateSelectionView(Context context) {
        super(context);
    }

    public TrainDateSelectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TrainDateSelectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param dateMode 传给 {@link CalendarParams#setType(int)} 的日历类型
     */
    public void showWithDateMode(int selectDate, String departure, int expDays, int dateMode,
                                 DateSelectionView.DateSelectListener listener) {
        this.dateMode = dateMode;
        show(selectDate, departure, expDays, listener);
    }

    @Override
    protected void showDatePicker() {
        // Sale days load through a callback; the fields change inside it, and updateSelectedDate
        // then reapplies the current selection against the new window.
        SaleDayLoader.loadSaleDays(getContext(), projectType, departureCity, new SaleDayCallback() {
            @Override
            public void onSaleDayLoaded(@NonNull SaleDayInfo saleDay) {
                // the sale period depends on the date mode
                if (2 == dateMode) {
                    // Mode 2 takes the student count and start date, mode 3 the custom-seat ones;
                    // any other mode takes only the general count and leaves saleStartDate
                    // unchanged.
                    TrainDateSelectionView.this.saleDayCount = saleDay.studentTicketSaleDayCount;
                    TrainDateSelectionView.this.saleStartDate = DateUtils.formatDate(saleDay.studentTicketStart);
                } else if (3 == dateMode) {
                    TrainDateSelectionView.this.saleDayCount = saleDay.customizeSeatSaleDayCount;
                    TrainDateSelectionView.this.saleStartDate = DateUtils.formatDate(saleDay.customizeSeatStartDate);
                } else {
                    TrainDateSelectionView.this.saleDayCount = saleDay.saleDayCount;
                }
                updateSelectedDate(selectedDate);
            }
        });
    }

    @Override
    protected void launchCalendar(int requestCode) {
        // Only an Activity context can start the calendar for a result; with any other context
        // nothing happens.
        if (getContext() instanceof Activity) {
            CalendarParams calendarParams;
            // A usable count, including 0, builds the calendar from the selected date and that
            // count; a negative count or useSaleDayCount off falls back to project type and
            // departure city.
            if (useSaleDayCount && saleDayCount >= 0) {
                calendarParams = new CalendarParams(selectedDate, saleDayCount);
            } else {
                calendarParams = new CalendarParams(projectType, selectedDate, departureCity);
            }
            calendarParams.setType(dateMode);
            CalendarSelectActivity.startActivityForResult((Activity) getContext(),
                    requestCode, calendarParams);
        }
    }
}
