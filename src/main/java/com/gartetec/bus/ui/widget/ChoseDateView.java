/*
 * Drives a date bar above search results, with previous-day, current-date and next-day controls.
 * currentDateChosen holds the selected day. Arrow taps move it by one day, notify the
 * DateCallBack, and redraw through setTopTabStatus. That method sets the label and enables or
 * disables each arrow by comparing the date with today and with today plus dayRange.
 * setCurrentDateChosen must run before any arrow tap, because the arrows add days to the stored
 * date. setCity starts a sale-day request for a departure city.
 */
package com.gartetec.bus.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;
import date.DateUtils;
import com.gartetec.projectcommon.track.EventTracker;
import dateformat.DateFormatUtils;
import com.gartetec.webservice.busqueryhandler.GetBusSaleDay;

import java.util.Date;

/**
 * 抢票搜索结果 顶部带有前一天，后一天，中间日期的tab
 */

public class ChoseDateView extends LinearLayout implements View.OnClickListener {

    /**
     * 当前选中日期
     **/
    Date currentDateChosen;
    /**
     * 当前系统日期
     **/
    Date today = new Date();

    private LinearLayout prevDayLayout;
    private LinearLayout nextDayLayout;
    private TextView prevDayText;
    private TextView nextDayText;
    private TextView dateText;
    /**
     * 可售天数
     */
    public int dayRange = 7;

    /**
     * Optional; every click checks it for null.
     */
    DateCallBack dateCallBack;

    public ChoseDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.chose_calendar_bar, this);
        prevDayLayout = findViewById(R.id.ll_bottom_pre_day);
        nextDayLayout = findViewById(R.id.ll_bottom_next_day);
        prevDayText = findViewById(R.id.tv_bottom_pre_day);
        dateText = findViewById(R.id.tv_bottom_date);
        nextDayText = findViewById(R.id.tv_bottom_next_day);
        prevDayLayout.setOnClickListener(this);
        nextDayLayout.setOnClickListener(this);
        dateText.setOnClickListener(this);

    }

    /**
     * 顶部栏日期栏 tab选中
     */
    final void setTopTabStatus(Date selectDate) {
        // Both bounds and the selected date are cut to the start of day, so the time of day never
        // affects the comparisons.
        Date todayDate = DateUtils.startOfDay(today);
        // 最后可售时间
        Date lastSellDate = DateUtils.addDays(todayDate, dayRange);
        // view中选中的时间
        Date thisDateOnly = DateUtils.startOfDay(selectDate);
        // Example with dayRange 7 and today the 10th: the 10th disables previous, the 17th
        // disables next, and any other day enables both. The checks are exact equality, so a date
        // outside that range also enables both.
        if (thisDateOnly.compareTo(todayDate) == 0) {
            // 选中日期是当天
            prevDayText.setEnabled(false);
            nextDayText.setEnabled(true);
        } else if (thisDateOnly.compareTo(lastSellDate) == 0) {
            // 选中是可售日期中的最后一天
            prevDayText.setEnabled(true);
            nextDayText.setEnabled(false);
        } else {
            prevDayText.setEnabled(true);
            nextDayText.setEnabled(true);
        }
        // The layouts take the taps, so their clickable state copies the text's enabled state and
        // a disabled arrow ignores touches.
        prevDayLayout.setClickable(prevDayText.isEnabled());
        nextDayLayout.setClickable(nextDayText.isEnabled());
        // The label is the formatted date, a space, then the weekday.
        String date = DateFormatUtils.formatDate(getContext(), thisDateOnly)
                + " "
                + DateFormatUtils.formatWeekday(getContext(), DateUtils.toDateOnly(thisDateOnly));
        dateText.setText(date);
    }

    public Date getCurrentDateChosen() {
        return currentDateChosen;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_bottom_pre_day:
                EventTracker.onEvent(getContext(), "cbd_004", "daybefore");
                // The date moves first, the callback then sees the new date, and the bar redraws
                // last.
                currentDateChosen = DateUtils.addDays(currentDateChosen, -1);
                if (dateCallBack != null) {
                    dateCallBack.onDateChanged(currentDateChosen, true);
                }
                setTopTabStatus(currentDateChosen);
                break;
            case R.id.ll_bottom_next_day:
                EventTracker.onEvent(getContext(), "cbd_004", "dayafter");
                currentDateChosen = DateUtils.addDays(currentDateChosen, 1);
                if (dateCallBack != null) {
                    dateCallBack.onDateChanged(currentDateChosen, true);
                }
                setTopTabStatus(currentDateChosen);
                break;
            case R.id.tv_bottom_date:
                EventTracker.onEvent(getContext(), "cbd_004", "timexuanze");
                // The date tap only asks the owner to open a picker; the redraw below uses the
                // unchanged date.
                if (dateCallBack != null) {
                    dateCallBack.onDatePickerClick();
                }
                setTopTabStatus(currentDateChosen);
                break;
        }
    }

    public void setCity(String fromCityCode) {
        GetBusSaleDay.ReqBody body = new GetBusSaleDay.ReqBody();
        body.departure = fromCityCode;
        // The request receives this view and the departure city code.
        ChoseDateSaleDayRequest saleDayRequest =
                new ChoseDateSaleDayRequest(this, getContext(), new GetBusSaleDay(),
                        body);
        saleDayRequest.startRequest();
    }

    public void setCurrentDateChosen(Date currentDateChosen) {
        // Stores the date before redrawing, since later arrow taps add days to this stored value.
        this.currentDateChosen = currentDateChosen;
        setTopTabStatus(currentDateChosen);
    }

    public void setDateCallBack(DateCallBack dateCallBack) {
        this.dateCallBack = dateCallBack;
    }


    public void setDateChosen(int strId) {
        // Overwrites the label directly; the next setTopTabStatus call replaces it with the
        // formatted date.
        dateText.setText(strId);
    }

    public void setDateChosen(String date) {
        dateText.setText(date);
    }
}
