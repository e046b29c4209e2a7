/*
 * Offers four JavaScript bridge calls that let a page pick a date, a time, a date and time, or a
 * day from a calendar screen. Each call parses the page's JSON into an AsyncEntity and returns
 * silently if that fails. It keeps the request's call id so the reply built in the picker's
 * listener can be matched to the pending call by the page. The three dialog pickers are shown
 * through runOnUIThread. The calendar call starts CalendarSelectActivity and replies from its
 * result callback. Every reply carries a single date or time string and is sent with callback2js.
 */
package com.gartetec.hybrid.plugin;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.widget.TimePicker;

import date.DateUtils;

import app.util.UiUtils;

import com.gartetec.R;
import com.gartetec.common.calendar.CalendarParams;
import com.gartetec.common.calendar.CalendarSelectActivity;
import com.gartetec.core.activityresult.ResultCallback;
import com.gartetec.core.DebugConfig;
import com.gartetec.core.datetimepicker.DatePickerDialog;
import com.gartetec.core.datetimepicker.DatePickerView;
import com.gartetec.hybrid.entity.base.AsyncEntity;
import com.gartetec.hybrid.entity.datetime.DateEntity;
import com.gartetec.hybrid.entity.datetime.PickDateFromCalendarEntity;
import com.gartetec.hybrid.ui.WebViewActivity;

import app.servicetype.JsonUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期操作
 * <ul>
 * <li>选择日期</li>
 * <li>选择时间</li>
 * <li>选择日期时间</li>
 * <li>日历选择</li>
 * </ul>
 */
public class DateTimePlugin extends BasePlugin {

    public DateTimePlugin(WebViewActivity webViewActivity) {
        super(webViewActivity);
    }

    /**
     * 选择日期
     * {
     * "serviceName": "pickDate",
     * "onCallBack": "selectDate",
     * "params": {
     * "title": "国籍",
     * "from": "1949-10-01",
     * "to": "2020-10-01",
     * "picked": "2015-12-12"
     * }
     * }
     *
     * @param jsParams JS传递参数
     */
    @JavascriptInterface
    public void pickDate(String jsParams) {
        final AsyncEntity<DateEntity.ReqParams> reqEntity = getAsyncParams(DateEntity.ReqParams.class, jsParams);
        if (reqEntity == null) {
            return;
        }
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // One Calendar builds both default bounds. getTime returns a new Date, so the
                // later set calls do not change from. Only year, month and day are set, so the
                // defaults keep the current time of day.
                final Calendar c = Calendar.getInstance();
                String title = reqEntity.getParams().title;
                // A null or empty title falls back to the string resource.
                if (TextUtils.isEmpty(title)) {
                    title = mActivity.getString(R.string.hybrid_pick_date);
                }

                // Without a from value, the lower bound is 1 January 1970.
                c.set(Calendar.YEAR, 1970);
                c.set(Calendar.MONTH, Calendar.JANUARY);
                c.set(Calendar.DAY_OF_MONTH, 1);
                Date from = c.getTime();
                String fromStr = reqEntity.getParams().from;
                if (!TextUtils.isEmpty(fromStr)) {
                    from = DateUtils.parseDate(fromStr);
                }

                // Without a to value, the upper bound is 31 December 9999.
                c.set(Calendar.YEAR, 9999);
                c.set(Calendar.MONTH, Calendar.DECEMBER);
                c.set(Calendar.DAY_OF_MONTH, 31);
                Date to = c.getTime();
                String toStr = reqEntity.getParams().to;
                if (!TextUtils.isEmpty(toStr)) {
                    to = DateUtils.parseDate(toStr);
                }
                // With no picked value, the dialog opens on today. A picked date earlier than from
                // is moved up to from; e.g. picked 1940-05-01 with from 1949-10-01 opens on
                // 1949-10-01.
                Date selected = new Date();
                final String pickedStr = reqEntity.getParams().picked;
                if (!TextUtils.isEmpty(pickedStr)) {
                    selected = DateUtils.parseDate(pickedStr);
                    if (selected.before(from)) {
                        selected = from;
                    }
                }

                DatePickerDialog datePickerDialog = new DatePickerDialog(mActivity, title, from, to, selected) {
                    @Override
                    protected void onDateSet(DatePickerView view, int year, int month, int day) {
                        // The reply reuses the request's call id so the page can match it to its
                        // pending call.
                        AsyncEntity<DateEntity.ResParams> asyncEntity = new AsyncEntity<>(reqEntity.getCallId());
                        DateEntity.ResParams dateParams = new DateEntity.ResParams();
                        // One is added to month and no field is zero-padded. Year 2015, month 11,
                        // day 12 yields "2015-12-12", while 2015, 0, 5 yields "2015-1-5".
                        dateParams.picked = year + "-" + (month + 1) + "-" + day;
                        asyncEntity.setParams(dateParams);
                        callback2js(asyncEntity);
                    }
                };
                datePickerDialog.show();
            }
        });
    }

    /**
     * 选择时间
     * {
     * "serviceName": "pickTime",
     * "onCallBack": "selectTime",
     * "params": {
     * "title": "国籍",
     * "from": "08:00",
     * "to": "17:00",
     * "picked": "12:10"
     * }
     * }
     *
     * @param jsParams JS传递参数
     */
    @JavascriptInterface
    public void pickTime(String jsParams) {
        final AsyncEntity<DateEntity.ReqParams> reqEntity = getAsyncParams(DateEntity.ReqParams.class, jsParams);
        if (reqEntity == null) {
            return;
        }
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                final Calendar calForm = Calendar.getInstance();
                // These defaults give 00:00 here and 23:59 below whenever the text is absent or
                // cannot be parsed.
                int fromHour = 0;
                int fromMin = 0;

                String title = reqEntity.getParams().title;
                if (TextUtils.isEmpty(title)) {
                    title = mActivity.getString(R.string.hybrid_pick_time);
                }

                // Times are read as 24-hour HH:mm, e.g. "08:00". A parse error is only printed and
                // keeps the defaults.
                SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.SIMPLIFIED_CHINESE);
                String fromStr = reqEntity.getParams().from;
                if (!TextUtils.isEmpty(fromStr)) {
                    try {
                        calForm.setTime(format.parse(fromStr));
                        fromHour = calForm.get(Calendar.HOUR_OF_DAY);
                        fromMin = calForm.get(Calendar.MINUTE);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

                int toHour = 23;
                int toMin = 59;
                String toStr = reqEntity.getParams().to;
                if (!TextUtils.isEmpty(toStr)) {
                    try {
                        calForm.setTime(format.parse(toStr));
                        toHour = calForm.get(Calendar.HOUR_OF_DAY);
                        toMin = calForm.get(Calendar.MINUTE);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

                // With no picked value, or one that cannot be parsed, the dialog starts at the
                // current hour and minute.
                Calendar calPicked = Calendar.getInstance();
                int pickedHour = calPicked.get(Calendar.HOUR_OF_DAY);
                int pickedMin = calPicked.get(Calendar.MINUTE);
                String pickedTime = reqEntity.getParams().picked;
                if (!TextUtils.isEmpty(pickedTime)) {
                    try {
                        calPicked.setTime(format.parse(pickedTime));
                        pickedHour = calPicked.get(Calendar.HOUR_OF_DAY);
                        pickedMin = calPicked.get(Calendar.MINUTE);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

                // The platform dialog opens on pickedHour:pickedMin, and the final true argument
                // puts it in 24-hour mode.
                TimePickerDialog timePickerDialog = new TimePickerDialog(mActivity, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        AsyncEntity<DateEntity.ResParams> asyncEntity = new AsyncEntity<>(reqEntity.getCallId());
                        DateEntity.ResParams dateParams = new DateEntity.ResParams();
                        // The reply is not zero-padded: hour 9 and minute 5 give "9:5", while 17
                        // and 30 give "17:30".
                        dateParams.picked = hourOfDay + ":" + minute;
                        asyncEntity.setParams(dateParams);
                        callback2js(asyncEntity);
                    }
                }, pickedHour, pickedMin, true);
                timePickerDialog.setTitle(title);
                timePickerDialog.show();
            }
        });
    }

    /**
     * 选择日期时间
     * {
     * "serviceName": "pickDateTime",
     * "onCallBack": "selectDateTime",
     * "params": {
     * "title": "国籍",
     * "from": "2015-12-12 14:00",
     * "to": "2017-12-12 13:00",
     * "tips": "必须提前15分钟",
     * "fromHour": 16,
     * "toHour": 20,
     * "picked": "2015-12-12 16:40"
     * }
     * }
     *
     * @param jsParams JS传递参数
     */
    @JavascriptInterface
    public void pickDateTime(String jsParams) {
        final AsyncEntity<DateEntity.ReqParams> reqEntity = getAsyncParams(DateEntity.ReqParams.class, jsParams);
        if (reqEntity == null) {
            return;
        }
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // Calendar reuse works as in pickDate, but from, to and picked are parsed with
                // parseDateTime, e.g. "2015-12-12 14:00".
                final Calendar c = Calendar.getInstance();
                String title = reqEntity.getParams().title;
                if (TextUtils.isEmpty(title)) {
                    title = mActivity.getString(R.string.hybrid_pick_date_time);
                }

                c.set(Calendar.YEAR, 1970);
                c.set(Calendar.MONTH, Calendar.JANUARY);
                c.set(Calendar.DAY_OF_MONTH, 1);
                Date from = c.getTime();
                String fromStr = reqEntity.getParams().from;
                if (!TextUtils.isEmpty(fromStr)) {
                    from = DateUtils.parseDateTime(fromStr);
                }

                // The default upper bound here is 31 December 2020, at the current time of day.
                c.set(Calendar.YEAR, 2020);
                c.set(Calendar.MONTH, Calendar.DECEMBER);
                c.set(Calendar.DAY_OF_MONTH, 31);
                Date to = c.getTime();
                String toStr = reqEntity.getParams().to;
                if (!TextUtils.isEmpty(toStr)) {
                    to = DateUtils.parseDateTime(toStr);
                }
                Date selected = new Date();
                final String pickedStr = reqEntity.getParams().picked;
                // A picked value outside from..to aborts the whole call: no dialog opens and no
                // reply is sent, with a toast only when DebugConfig is enabled. before and after
                // are strict, so a value equal to a bound passes. For example, picked 13:00 with
                // from 14:00 on the same day stops at the first check.
                if (!TextUtils.isEmpty(pickedStr)) {
                    selected = DateUtils.parseDateTime(pickedStr);
                    if (selected.before(from)) {
                        if (DebugConfig.enabled) {
                            UiUtils.showToast(mActivity, "picked datetime cannot earlier than from_datetime");
                        }
                        return;
                    }
                    if (selected.after(to)) {
                        if (DebugConfig.enabled) {
                            UiUtils.showToast(mActivity, "picked datetime cannot older than to_datetime");
                        }
                        return;
                    }
                }

                String tips = reqEntity.getParams().tips;
                // fromHour and toHour feed setMinHour and setMaxHour, with 0 and 23 as the
                // fallbacks handed to JsonUtils.parseInt. tips is passed on as given, possibly
                // null.
                int minHour = JsonUtils.parseInt(reqEntity.getParams().fromHour, 0);
                int maxHour = JsonUtils.parseInt(reqEntity.getParams().toHour, 23);
                // The full package name is needed because android.app.TimePickerDialog is already
                // imported under the same simple name.
                new com.gartetec.hybrid.ui.timepicker.TimePickerDialog.TimePickerBuilder().setFromDate(from)
                        .setToDate(to)
                        .setSelectedDate(selected)
                        .setMinHour(minHour)
                        .setMaxHour(maxHour)
                        .setTips(tips)
                        .setTitle(title)
                        .setOnPickListener(new com.gartetec.hybrid.ui.timepicker.TimePickerDialog.OnTimePickListener() {
                            @Override
                            public void onPick(com.gartetec.hybrid.ui.timepicker.TimePickerDialog dialog, Date day) {
                                AsyncEntity<DateEntity.ResParams> asyncEntity = new AsyncEntity<>(reqEntity.getCallId());
                                DateEntity.ResParams dateParams = new DateEntity.ResParams();
                                // The picked Date is turned into the reply string by
                                // DateUtils.format, with both flags false.
                                dateParams.picked = DateUtils.format(day, false, false);
                                asyncEntity.setParams(dateParams);
                                callback2js(asyncEntity);
                            }
                        })
                        .show(mActivity);
            }
        });
    }

    /**
     * 日历选择
     * {
     * "serviceName": "pickDateFromCalendar",
     * "onCallBack": "selectDate",
     * "params": {
     * "selectedDate": "2016-02-16",
     * "preSaleDays": "13"
     * }
     * }
     *
     * @param jsParams JS传递参数
     */
    @JavascriptInterface
    public void pickDateFromCalendar(String jsParams) {
        // Unlike the dialog pickers, this call is not posted through runOnUIThread; it builds the
        // Intent and starts the activity directly.
        final AsyncEntity<PickDateFromCalendarEntity.ReqParams> entity = getAsyncParams(PickDateFromCalendarEntity.ReqParams.class, jsParams);
        if (entity == null) {
            return;
        }
        String selectedDate = entity.getParams().selectedDate;
        // selectedDate is parsed as a plain date, e.g. "2016-02-16", and preSaleDays is passed
        // alongside. If CalendarParams reports them invalid, the call ends with no reply.
        CalendarParams params = new CalendarParams(DateUtils.parseDate(selectedDate),
                entity.getParams().preSaleDays);
        if (params.isParamsValid()) {
            Intent calendarIntent = new Intent(mActivity, CalendarSelectActivity.class);
            // The params reach CalendarSelectActivity under the "params" extra key.
            calendarIntent.putExtra("params", params);
            mActivity.startActivityForResult(calendarIntent, new ResultCallback() {
                @Override
                public void onResult(int resultCode, Intent data) {
                    // Only RESULT_OK produces a reply; any other result code leaves the page's
                    // call unanswered.
                    if (resultCode == Activity.RESULT_OK) {
                        CalendarSelectActivity.SelectResult activityResult = CalendarSelectActivity.getActivityResult(data);
                        AsyncEntity<PickDateFromCalendarEntity.ResParams> asyncEntity = new AsyncEntity<>(entity.getCallId());
                        PickDateFromCalendarEntity.ResParams resParams = new PickDateFromCalendarEntity.ResParams();
                        // The chosen date is read back through
                        // CalendarSelectActivity.getActivityResult and formatted with
                        // DateUtils.formatDate before being returned as selectedDate.
                        resParams.selectedDate = DateUtils.formatDate(activityResult.date);
                        asyncEntity.setParams(resParams);
                        callback2js(asyncEntity);
                    }
                }
            });
        }
    }

}
