/*
 * A date-picker screen that callers launch for a result, passing a selectable range and a default
 * date as intent extras. onCreate reads those extras into fields and sets up the calendar in
 * single-select mode through initData. It then starts a holiday web request whose task is kept in
 * holidayTask so that finish can cancel it. getHolidayAndRestDay turns a holiday response into a
 * HolidayInfo, and initData applies that to the calendar before reapplying the range. Callers read
 * the outcome back with getActivityResult.
 */
package com.gartetec.common.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.gartetec.R;
import com.gartetec.bus.ui.widget.BusCalendarPickerView;
import com.gartetec.projectcommon.calendar.SelectMode;
import date.DateUtils;
import com.gartetec.projectcommon.ui.BaseActivity;
import com.gartetec.projectcommon.webservice.threadtask.HttpTask;
import com.gartetec.webservice.commonhandler.GetHoliday;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarSelectActivity extends BaseActivity {
    /**
     * Extra keys shared by the launchers and onCreate. temp_date is only filled by the city
     * overload, when the requested default falls outside the range.
     */
    private static final String EXTRA_TEMP_DATE = "temp_date";
    private static final String EXTRA_FROM_DATE = "from_date";
    private static final String EXTRA_TO_DATE = "to_date";
    private static final String EXTRA_SELECTED_DATE = "selected_date";
    private static final String EXTRA_START_CITY = "start_city";
    private BusCalendarPickerView mCalendar;
    private String mStartCity;
    private HttpTask holidayTask;


    /**
     * 传入一个日历的开始时间和结束时间作为可选范围，用户选择结束后会回调给调用者。
     *
     * @param activity      调用的activity
     * @param requestCode   识别码
     * @param selectableMin 选择最小时间
     * @param selectableMax 选择最大时间
     * @param defaultDate   默认选择的时间
     */
    public static void startActivityForResult(Activity activity, int requestCode, Date selectableMin, Date selectableMax, Date defaultDate) {
        // Both bounds are required, so a null bound throws before any intent is built. defaultDate
        // may be null and is not checked against the range in this overload.
        if (selectableMin == null) {
            throw new RuntimeException("from date must be not empty.");
        }
        if (selectableMax == null) {
            throw new RuntimeException("to date must be not empty.");
        }
        Intent intent = new Intent(activity, CalendarSelectActivity.class);
        intent.putExtra(EXTRA_FROM_DATE, selectableMin);
        intent.putExtra(EXTRA_TO_DATE, selectableMax);
        intent.putExtra(EXTRA_SELECTED_DATE, defaultDate);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 从给定时间开始，选择日期。
     * <br/>
     * 日历只提供 "给定时间" 加上 "7" 天的日期。
     *
     * @param activity      启动此acitivty的activity
     * @param requestCode   识别码
     * @param startDate     开始计算范围的时间
     * @param startCity     始发站城市名
     * @param defaultDate   默认选择的时间
     */
    public static void startActivityForResult(Activity activity, int requestCode, Date startDate, String startCity, Date defaultDate) {
        Date selectableMin = startDate;
        // The upper bound is whatever DateUtils.addDays returns for seven days after startDate.
        // This overload never takes a caller-supplied maximum.
        Date selectableMax = DateUtils.addDays(startDate, 7);
        if (selectableMin == null) {
            throw new RuntimeException("from date must be not empty.");
        }
        if (selectableMax == null) {
            throw new RuntimeException("to date must be not empty.");
        }
        Date defaultSelectedDate = defaultDate;
        Date tempSelectedDate = null;
        // Both ends of the range count as inside, because after() is strict. With a range of day 1
        // to day 8 and a default of day 10, tempSelectedDate becomes day 10 and the selected date
        // falls back to day 1. A default of day 5 leaves tempSelectedDate null and keeps day 5.
        if (defaultSelectedDate != null && (selectableMin.after(defaultSelectedDate) || defaultSelectedDate.after(selectableMax))) {
            tempSelectedDate = defaultDate;
            defaultSelectedDate = selectableMin;
        }
        Intent intent = new Intent(activity, CalendarSelectActivity.class);
        // This stays null when the default is in range or absent. onCreate uses that null to
        // decide whether to preselect.
        intent.putExtra(EXTRA_TEMP_DATE, tempSelectedDate);
        intent.putExtra(EXTRA_FROM_DATE, selectableMin);
        intent.putExtra(EXTRA_TO_DATE, selectableMax);
        intent.putExtra(EXTRA_SELECTED_DATE, defaultSelectedDate); // real selected date.
        intent.putExtra(EXTRA_START_CITY, startCity);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Returns null when there is no intent or it has no extras. Otherwise it casts the
     * "activityResult" extra, which can still be null if that key is absent.
     */
    public static ActivityResult getActivityResult(Intent data) {
        if (data == null || data.getExtras() == null) {
            return null;
        }
        return (ActivityResult) data.getSerializableExtra("activityResult");
    }

    /**
     * These fields are filled from the launch intent in onCreate and read by initData.
     */
    Date mSelectedTempDate;
    Date mFromDate;
    Date mToDate;
    Date mSelectedDate;

    @Override
    public void finish() {
        // holidayTask is only assigned in onCreate, so this relies on onCreate having run first.
        holidayTask.cancel(true);
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar_select);

        mCalendar = findViewById(R.id.calendar);

        Intent intent = getIntent();
        // A non-null value here means the caller's default lay outside the range.
        mSelectedTempDate = (Date) intent.getSerializableExtra(EXTRA_TEMP_DATE);
        mFromDate = (Date) intent.getSerializableExtra(EXTRA_FROM_DATE);
        mToDate = (Date) intent.getSerializableExtra(EXTRA_TO_DATE);
        mSelectedDate = (Date) intent.getSerializableExtra(EXTRA_SELECTED_DATE);
        mStartCity = intent.getStringExtra(EXTRA_START_CITY);
        mCalendar.setOnDateSelectedListener(new DateSelectListener(this));
        // The first pass has no holiday data, so the range shows at once without waiting for the
        // request.
        initData(null);

        // City-specific setup only runs when a start city was passed, and only the city overload
        // passes one.
        if (!TextUtils.isEmpty(mStartCity)) {
            mCalendar.setCity(mStartCity);
            mCalendar.setCallBack(new CalendarCallBack(this));
        }
        // 联网获取节假日
        GetHoliday.ReqBody reqBody = new GetHoliday.ReqBody();
        reqBody.startDate = "";
        reqBody.endDate = "";
        // The task is stored so that finish can cancel an unfinished request.
        holidayTask = new GetHolidayTask(this, this, new GetHoliday(), reqBody);
        holidayTask.startRequest();
    }

    /**
     * Builds a map from holiday date to holiday name and one flat list of rest days. If two
     * entries share a date, the later name overwrites the earlier one. Rest days are appended
     * without removing duplicates. Returns null when the response or its list is null.
     */
    final HolidayInfo getHolidayAndRestDay(GetHoliday.ResBody resBody) {
        HolidayInfo holidayInfo = null;
        if (resBody != null && resBody.holidayList != null) {
            Map<String, String> holidayNames = new HashMap<>();
            List<String> restDays = new ArrayList<String>();
            for (GetHoliday.HolidayModel holiday : resBody.holidayList) {
                holidayNames.put(holiday.holidayDate, holiday.holidayName);
                if (holiday.restDays != null && holiday.restDays.size() > 0) {
                    restDays.addAll(holiday.restDays);
                }
            }
            holidayInfo = new HolidayInfo(this);
            holidayInfo.holidayNames = holidayNames;
            holidayInfo.restDays = restDays;
        }
        return holidayInfo;
    }

    /**
     * With a null argument, only the range and selection are applied.
     */
    final void initData(HolidayInfo holidayInfo) {
        if (holidayInfo != null) {
            Map<String, String> holidayNames = holidayInfo.holidayNames;
            List<String> restDays = holidayInfo.restDays;
            mCalendar.setHolidayAndRestDays(holidayNames, restDays); // If web api return holiday data or rest-day data.
        }
        // The calendar is preselected only when a default exists and was in range. When the
        // default was moved to temp_date, no day is preselected, even though mSelectedDate holds
        // the range start.
        if (mSelectedDate != null && mSelectedTempDate == null) {
            mCalendar.setDateRange(mFromDate, mToDate)
                    .setSelectMode(SelectMode.SINGLE).setSelectedDate(mSelectedDate);
        } else {
            mCalendar.setDateRange(mFromDate, mToDate)
                    .setSelectMode(SelectMode.SINGLE);
        }
        mCalendar.setFocusable(true);
        // Scrolls back to the top after the range has been rebuilt.
        mCalendar.scrollTo(0, 0);
    }

}
