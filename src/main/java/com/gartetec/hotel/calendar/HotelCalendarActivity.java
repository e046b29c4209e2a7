/*
 * Lets the user pick a check-in and a check-out date on a scrolling grid and returns them to the
 * caller. onCreate reads CalendarParams from saved state or the intent, falls back to now and a
 * day later, and seeds both the adapter and mActivityResult with them. The adapter's selection
 * callbacks then update mActivityResult and the floating tip. onPrepareOptionsMenu shows a finish
 * item only while both dates are set, and finishing returns mActivityResult under "params".
 * Holiday data is fetched once and handed to the adapter when it arrives.
 */
package com.gartetec.hotel.calendar;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;

import app.databinding.HotelCalendarBinding;
import app.http.HttpResult;
import app.http.HttpTask;
import date.DateUtils;
import app.util.ParamsValidator;

import com.gartetec.R;
import com.gartetec.core.BaseActivity;
import com.gartetec.track.ActivityDesc;
import com.gartetec.webservice.commonhandler.GetHoliday;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 选择日历
 */
@ActivityDesc(pageId = "酒店", pageLabel = "日历页", idPrefix = "cbd_")
public class HotelCalendarActivity extends BaseActivity {

    /**
     * Written into the params on every create, replacing whatever the caller set.
     */
    private static final int PRE_SALE_DAYS = 60;// 预售天数
    /**
     * A span above this is refused in interceptEndDay with a dialog.
     */
    private static final int MAX_CHECK_IN_DAYS = 20;// 入住离店时间差最大天数
    @NonNull
    private SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd",
            Locale.SIMPLIFIED_CHINESE);
    private HolidayCalendarAdapter mAdapter;
    private FloatingTipView mFloatingTipView;// 悬浮提示(顶层绘制)
    /**
     * Rest-day label text, read in onCreate before parseHoliday uses it.
     */
    private String mark;
    /** 用户返回参数集合 */
    private SelectedRange mActivityResult = new SelectedRange();
    @Nullable
    private CalendarParams mCalendarParams;

    public static class CalendarParams implements ParamsValidator, Serializable {
        // 开始日期 离店日期
        public Date startDate, endDate;
        public int extraDays;
        public String source;
        // 预售天数
        private int preSaleDays = 1;

        @Override
        public boolean isParamsValid() {
            return true;
        }
    }

    /**
     * Returned to the caller; endDate stays null until an end day passes the span check.
     */
    public static class SelectedRange implements Serializable {
        public Date startDate, endDate;
    }

    public static void startActivity(@NonNull Activity activity, CalendarParams params,
            int requestCode) {
        Intent intent = new Intent(activity, HotelCalendarActivity.class);
        // The same key onCreate and onSaveInstanceState use.
        intent.putExtra("params", params);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HotelCalendarBinding binding = DataBindingUtil.setContentView(this,
                R.layout.activity_hotel_calendar);
        // After recreation the saved params take precedence over the intent extra.
        if (savedInstanceState != null) {
            mCalendarParams = (CalendarParams) savedInstanceState.getSerializable("params");
        } else {
            mCalendarParams = (CalendarParams) getIntent().getSerializableExtra("params");
        }
        // Without params the range defaults to now and 24 hours later; toDayBean later drops the
        // time of day.
        if (mCalendarParams == null) {
            mCalendarParams = new CalendarParams();
            Calendar calendar = Calendar.getInstance();
            mCalendarParams.startDate = calendar.getTime();
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            mCalendarParams.endDate = calendar.getTime();
        }
        mActivityResult.startDate = mCalendarParams.startDate;
        mActivityResult.endDate = mCalendarParams.endDate;
        mCalendarParams.preSaleDays = PRE_SALE_DAYS;

        mark = getString(R.string.calendar_rest_day);
        mFloatingTipView = new FloatingTipView(this);
        mAdapter = new HolidayCalendarAdapter(this);
        mAdapter.setSelectionListener(new BaseCalendarAdapter.RangeSelectionListener() {
            // A first click starts a new range: the start is recorded, the end cleared, the finish
            // item removed through invalidateOptionsMenu, and the tip asks for the check-out day.
            // Returns false, so the click is not intercepted.
            @Override
            public boolean interceptDayClick(@NonNull View targetView, CalendarDayBean day) {
                invalidateOptionsMenu();
                mActivityResult.startDate = CalendarUtils.toDate(day);
                mActivityResult.endDate = null;
                mFloatingTipView.show(targetView, targetView.getContext().getString(
                        R.string.hotel_caneldar_pick_leave_time_tips));
                return false;
            }

            // With no adapter start day nothing is recorded and false is returned. Otherwise a day
            // count above MAX_CHECK_IN_DAYS, such as 21, hides the tip, shows a non-cancelable
            // dialog and returns true; a smaller count records the end, shows the count over the
            // cell and rebuilds the menu.
            @Override
            public boolean interceptEndDay(@NonNull View targetView, CalendarDayBean day) {
                boolean isIntercept = false;
                if (mAdapter.startDay != null) {
                    int resultDays = DateUtils.daysBetween(CalendarUtils.toDate(mAdapter.startDay),
                            CalendarUtils.toDate(day));
                    if (resultDays > MAX_CHECK_IN_DAYS) {
                        if (mFloatingTipView != null) {
                            mFloatingTipView.hide();
                        }
                        new AlertDialog.Builder(HotelCalendarActivity.this)
                                .setMessage(getString(R.string.hotel_calendar_date_out_tips))
                                .setCancelable(false)
                                .setNegativeButton(android.R.string.ok, null)
                                .show();
                        isIntercept = true;
                    } else {
                        mActivityResult.endDate = CalendarUtils.toDate(day);
                        int totalDays = DateUtils.daysBetween(mActivityResult.startDate,
                                mActivityResult.endDate);
                        mFloatingTipView.show(targetView,
                                targetView.getContext().getString(
                                        R.string.hotel_caneldar_total_days_tips, totalDays));
                        invalidateOptionsMenu();

                    }
                }
                return isIntercept;
            }

            // Clearing both dates makes the next menu rebuild drop the finish item.
            @Override
            public boolean interceptClear() {
                mActivityResult.startDate = null;
                mActivityResult.endDate = null;
                invalidateOptionsMenu();
                if (mFloatingTipView != null) {
                    mFloatingTipView.hide();
                }
                return false;
            }
        });
        mAdapter.setMonthCount(mCalendarParams.preSaleDays);
        mAdapter.setStartDay(CalendarUtils.toDayBean(mCalendarParams.startDate));
        mAdapter.setEndDay(CalendarUtils.toDayBean(mCalendarParams.endDate));

        // Seven columns, one per weekday.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(this, 7));
        binding.recyclerView.setAdapter(mAdapter);
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any vertical scroll hides the tip, because it lives in its own window and would
                // not move with the cell.
                if (dy != 0) {
                    mFloatingTipView.hide();
                }
            }
        });
        loadHolidays();

        // Posted to run later on the main thread, once the list has had a chance to bind its
        // cells; if no end-day view is returned, no initial tip appears.
        binding.getRoot().post(new Runnable() {
            @Override
            public void run() {
                View num = mAdapter.getEndDayView();
                if (num != null) {
                    int totalDays = DateUtils
                            .daysBetween(mActivityResult.startDate, mActivityResult.endDate);
                    mFloatingTipView.show(num,
                            num.getContext().getString(R.string.hotel_caneldar_total_days_tips,
                                    totalDays));
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mFloatingTipView != null) {
            // destroy removes the tip window and blocks later show calls, such as one from the
            // posted runnable.
            mFloatingTipView.destroy();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is rebuilt from scratch on each invalidateOptionsMenu.
        menu.clear();
        if (mActivityResult.startDate != null && mActivityResult.endDate != null) {
            getToolbarMenuHelper().addTitleResMenuItem(menu, R.string.finish, new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent();
                    intent.putExtra("params", mActivityResult);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the incoming params are saved; onCreate reads them back in place of the intent
        // extra.
        outState.putSerializable("params", mCalendarParams);
    }

    /**
     * On a successful response with a body, holidays are parsed and handed to the adapter; without
     * a body the adapter is left unchanged.
     */
    private void loadHolidays() {
        GetHoliday.ReqBody reqBody = new GetHoliday.ReqBody();
        reqBody.startDate = "";
        reqBody.endDate = "";
        new HttpTask<GetHoliday.ResBody>(this, reqBody) {
            @Override
            protected void onSuccess(@NonNull HttpResult<GetHoliday.ResBody> result) {
                super.onSuccess(result);
                GetHoliday.ResBody resBody = result.getResponse().getBody();
                if (resBody != null) {
                    List<HolidayDayBean> holidayList = parseHoliday(resBody.holidayList);
                    mAdapter.setHolidays(holidayList);
                }
            }
        }.ignoreError().startRequest();
    }

    /**
     * Dates must parse as yyyy-MM-dd; an unparseable holiday date skips that entry and its rest
     * days, while an unparseable rest date skips only that date.
     */
    @NonNull
    private List<HolidayDayBean> parseHoliday(@NonNull List<GetHoliday.HolidayModel> responses) {
        // 节假日日历信息
        List<HolidayDayBean> holidays = new ArrayList<>();
        Date date;
        for (GetHoliday.HolidayModel response : responses) {
            try {
                // 节假日
                date = mSimpleDateFormat.parse(response.holidayDate);
            } catch (ParseException e) {
                e.printStackTrace();
                continue;
            }
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            HolidayDayBean holiday = new HolidayDayBean(calendar);
            holiday.holidayName = response.holidayName;
            holidays.add(holiday);
            // 节假日调休
            if (response.restDays.size() != 0) {
                HolidayDayBean restHoliday;
                for (String restDate : response.restDays) {
                    try {
                        date = mSimpleDateFormat.parse(restDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                        continue;
                    }
                    // Reusing the Calendar leaves earlier beans unchanged, because each bean
                    // copies year, month and day at construction.
                    calendar.setTime(date);
                    restHoliday = new HolidayDayBean(calendar);
                    // A rest date equal to the holiday marks the holiday bean itself, so
                    // applyHolidays gets one bean for that day instead of two.
                    if (holiday.compareDate(restHoliday) == 0) {
                        holiday.restLabel = mark;
                    } else {
                        restHoliday.restLabel = mark;
                        holidays.add(restHoliday);
                    }
                }
            }
        }
        return holidays;
    }
}
