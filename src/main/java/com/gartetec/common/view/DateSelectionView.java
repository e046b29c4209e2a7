package com.gartetec.common.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.common.calendar.CalendarParams;
import com.gartetec.common.calendar.CalendarSelectActivity;
import com.gartetec.projectcommon.track.EventTracker;

import java.util.Date;

import app.saleday.SaleDayCallback;
import app.saleday.SaleDayInfo;
import app.saleday.SaleDayLoader;
import date.DateUtils;

/**
 * 日期选择控件: "前一天", the chosen date with its weekday, and "后一天". The two sides move the
 * date by one day inside the sale period and report it to the listener; the middle opens the
 * calendar, whose result the screen hands back through {@link #setDate(Date)}.
 * <p>
 * The sale period starts today, or on {@link #saleStartDate} when one is set, and lasts
 * {@link #saleDayCount} more days; it is loaded for the project and departure city, or given as a
 * fixed number of days.
 */
public class DateSelectionView extends LinearLayout implements View.OnClickListener {

    /** Told of each date the user picks with the previous-day and next-day sides. */
    public interface DateSelectListener {

        void onDateSelected(Date date);
    }

    /** The same listener under the name some screens use. */
    public interface DateSelectedListener extends DateSelectListener {
    }

    protected TextView leftText;
    protected TextView rightText;
    protected TextView middleView;

    /** The chosen day, at its midnight. */
    protected Date selectedDate = DateUtils.startOfDay(new Date());
    protected int projectType;
    protected String departureCity;
    /** Days on sale after the first day; below 0 while unknown, and then there is no last day. */
    protected int saleDayCount = -1;
    /** True when the sale days were given, not loaded. */
    protected boolean useSaleDayCount;
    /** The first day on sale when it is not today. */
    protected Date saleStartDate;

    private int requestCode;
    private String eventId;
    private DateSelectListener listener;

    public DateSelectionView(Context context) {
        super(context);
        initViews();
    }

    public DateSelectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public DateSelectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        setOrientation(HORIZONTAL);
        leftText = addText(R.string.date_selection_previous_day);
        middleView = addText(0);
        rightText = addText(R.string.date_selection_next_day);
        updateSelectedDate(selectedDate);
    }

    private TextView addText(int textRes) {
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        if (textRes != 0) {
            textView.setText(textRes);
        }
        textView.setOnClickListener(this);
        addView(textView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        return textView;
    }

    /**
     * Loads the sale period of the project in the departure city; {@code requestCode} comes back
     * with the calendar's result.
     */
    public void show(int projectType, String departureCity, int requestCode,
            DateSelectListener listener) {
        this.projectType = projectType;
        this.departureCity = departureCity;
        this.requestCode = requestCode;
        this.listener = listener;
        useSaleDayCount = false;
        showDatePicker();
    }

    public void setup(int projectType, String departureCity, int requestCode,
            DateSelectListener listener) {
        show(projectType, departureCity, requestCode, listener);
    }

    public void init(int projectType, String departureCity, int requestCode,
            DateSelectListener listener) {
        show(projectType, departureCity, requestCode, listener);
    }

    /** Uses a fixed sale period of {@code saleDays} days from today. */
    public void showWithDate(int saleDays, int requestCode, DateSelectListener listener) {
        this.saleDayCount = saleDays;
        this.requestCode = requestCode;
        this.listener = listener;
        useSaleDayCount = true;
        updateSelectedDate(selectedDate);
    }

    public void init(int saleDays, int requestCode, DateSelectListener listener) {
        showWithDate(saleDays, requestCode, listener);
    }

    /** Loads the sale period, then applies it to the chosen date. */
    protected void showDatePicker() {
        SaleDayLoader.loadSaleDays(getContext(), projectType, departureCity, new SaleDayCallback() {
            @Override
            public void onSaleDayLoaded(@NonNull SaleDayInfo saleDay) {
                saleDayCount = saleDay.saleDayCount;
                updateSelectedDate(selectedDate);
            }
        });
    }

    /** Opens the calendar for the chosen date; the screen gets the result. */
    protected void launchCalendar(int requestCode) {
        if (getContext() instanceof Activity) {
            CalendarParams calendarParams = useSaleDayCount && saleDayCount >= 0
                    ? new CalendarParams(selectedDate, saleDayCount)
                    : new CalendarParams(projectType, selectedDate, departureCity);
            CalendarSelectActivity.startActivityForResult((Activity) getContext(), requestCode,
                    calendarParams);
        }
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setDate(@Nullable Date date) {
        updateSelectedDate(date);
    }

    public void setChosenDate(@Nullable Date date) {
        updateSelectedDate(date);
    }

    @NonNull
    public Date getChosenDate() {
        return selectedDate;
    }

    /**
     * Keeps the day of the date, brought inside the sale period (null keeps the chosen day), and
     * shows it; a side is disabled on the first or last day on sale.
     */
    protected void updateSelectedDate(@Nullable Date date) {
        Date day = DateUtils.startOfDay(date == null ? selectedDate : date);
        Date firstDay = getFirstDay();
        Date lastDay = getLastDay();
        if (day.before(firstDay)) {
            day = firstDay;
        } else if (lastDay != null && day.after(lastDay)) {
            day = lastDay;
        }
        selectedDate = day;
        leftText.setEnabled(day.after(firstDay));
        rightText.setEnabled(lastDay == null || day.before(lastDay));
        middleView.setText(DateUtils.formatDate(getContext(), day) + " "
                + DateUtils.formatWeekday(getContext(), day));
    }

    @NonNull
    private Date getFirstDay() {
        Date today = DateUtils.startOfDay(new Date());
        return saleStartDate != null && saleStartDate.after(today)
                ? DateUtils.startOfDay(saleStartDate) : today;
    }

    @Nullable
    private Date getLastDay() {
        return saleDayCount < 0 ? null : DateUtils.addDays(getFirstDay(), saleDayCount);
    }

    @Override
    public void onClick(View v) {
        if (v == middleView) {
            track("timexuanze");
            launchCalendar(requestCode);
        } else if (v.isEnabled()) {
            track(v == leftText ? "daybefore" : "dayafter");
            updateSelectedDate(DateUtils.addDays(selectedDate, v == leftText ? -1 : 1));
            if (listener != null) {
                listener.onDateSelected(selectedDate);
            }
        }
    }

    private void track(String label) {
        if (eventId != null) {
            EventTracker.onEvent(getContext(), eventId, label);
        }
    }
}
