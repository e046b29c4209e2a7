/*
 * Shows a date picker bounded by a sale window and returns the tapped date, with its remark, to
 * the caller. The static launchers validate CalendarParams and send them under the "params" key.
 * onCreate restores the params from saved state or the Intent, then either builds a SaleDayInfo
 * from presaleDays or loads one through SaleDayLoader. prepareMoreInfo computes the end date and
 * fetches holidays, and only that callback runs initData, which sets the picker range. The picked
 * date comes back in a SelectResult under the same "params" key, which getActivityResult reads.
 */
package com.gartetec.common.calendar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.http.HttpError;
import app.http.HttpResult;
import app.http.HttpTask;
import app.saleday.SaleDayCallback;
import app.saleday.SaleDayInfo;
import app.saleday.SaleDayLoader;

import date.DateUtils;

import com.gartetec.R;
import com.gartetec.core.BaseActivity;
import com.gartetec.core.calendar.CalendarPickerView;
import com.gartetec.track.ActivityDesc;
import com.gartetec.webservice.commonhandler.GetAnnounce;
import com.gartetec.webservice.commonhandler.GetHoliday;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 日历选择
 */
@ActivityDesc(pageId = "公共", pageLabel = "日历选择")
public class CalendarSelectActivity extends BaseActivity {

    /**
     * Overwritten in onCreate with the saved or passed params. It is saved again in
     * onSaveInstanceState, so clamped or forced selected dates survive recreation.
     */
    @NonNull
    private CalendarParams mCalendarParams;
    private CalendarPickerView mCalendar;
    private TextView mBulletinBarText;

    /**
     * Result payload: date is the picked day and remark is the text the picker passes with it.
     */
    public static class SelectResult implements Serializable {
        public Date date;
        public String remark;
    }

    /**
     * If isParamsValid fails, nothing is started and the caller gets no result for requestCode.
     */
    public static void startActivityForResult(@NonNull Activity activity, int requestCode, @NonNull CalendarParams params) {
        if (params.isParamsValid()) {
            Intent intent = new Intent(activity, CalendarSelectActivity.class);
            intent.putExtra("params", params);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 显示日历
     */
    public static void startActivityForResult(@NonNull Fragment fragment, int requestCode, @NonNull CalendarParams params) {
        if (params.isParamsValid()) {
            Intent intent = new Intent(fragment.getContext(), CalendarSelectActivity.class);
            intent.putExtra("params", params);
            fragment.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 获取选择的日期
     */
    @NonNull
    public static SelectResult getActivityResult(@NonNull Intent intent) {
        // Reads the "params" key that onDateSelected fills with a SelectResult, so this expects
        // the data Intent of a RESULT_OK return.
        return (SelectResult) intent.getSerializableExtra("params");
    }

    public CalendarSelectActivity() {
        mCalendarParams = new CalendarParams();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);

        if (savedInstanceState != null) {
            mCalendarParams = (CalendarParams) savedInstanceState.getSerializable("params");
        } else {
            mCalendarParams = (CalendarParams) getIntent().getSerializableExtra("params");
        }
        // With no params from either source, the screen closes before any view or request is set
        // up.
        if (mCalendarParams == null) {
            finish();
            return;
        }

        // Clamps the selection to minDate; for example, a selected date of yesterday with minDate
        // today becomes today.
        if (mCalendarParams.selectedDate.before(mCalendarParams.minDate)) {
            mCalendarParams.selectedDate = mCalendarParams.minDate;
        }
        mCalendar = findViewById(R.id.calendar_view);
        // Each tap ends the screen at once: the result is set with RESULT_OK and finish is called,
        // so only one date is returned.
        mCalendar.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date, String remark) {
                SelectResult result = new SelectResult();
                result.date = date;
                result.remark = remark;
                Intent intent = new Intent();
                intent.putExtra("params", result);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        // A given presale count skips the loader, on reconnect too.
        if (mCalendarParams.presaleDays > -1) {
            // Builds the SaleDayInfo from projectType and the given count, so prepareMoreInfo is
            // called at once instead of from the loader callback.
            SaleDayInfo saleDayInfo = new SaleDayInfo(mCalendarParams.projectType);
            saleDayInfo.saleDayCount = mCalendarParams.presaleDays;
            prepareMoreInfo(saleDayInfo);
        } else {
            queryPreSaleDays();
        }

        mBulletinBarText = findViewById(R.id.tv_bulletinBar);
        mBulletinBarText.setVisibility(View.GONE);
        // The announcement request is made only for projectType 7 with the default type. Otherwise
        // the bar stays hidden unless initData shows a student ticket note.
        if (7 == mCalendarParams.projectType && mCalendarParams.getType() == CalendarParams.TYPE_DEFAULT) {
            GetAnnounce.ReqBody bodyParams = new GetAnnounce.ReqBody();
            bodyParams.type = "1";
            bodyParams.projectType = String.valueOf(mCalendarParams.projectType);
            if (!TextUtils.isEmpty(mCalendarParams.departureCity)) {
                bodyParams.cityName = mCalendarParams.departureCity;
            }
            new HttpTask<GetAnnounce.ResBody>(this, bodyParams) {
                @Override protected void onSuccess(@NonNull HttpResult<GetAnnounce.ResBody> result) {
                    super.onSuccess(result);
                    GetAnnounce.ResBody body = result.getResponse().getBody();
                    // Only the first announcement is shown; an empty list, a null first item or
                    // empty text all keep the bar hidden.
                    if (body.announceList.size() > 0) {
                        GetAnnounce.Announce item = body.announceList.get(0);
                        if (item != null) {
                            if (!TextUtils.isEmpty(item.announce)) {
                                mBulletinBarText.setVisibility(View.VISIBLE);
                                mBulletinBarText.setText(item.announce);
                            } else {
                                mBulletinBarText.setVisibility(View.GONE);
                            }
                        } else {
                            mBulletinBarText.setVisibility(View.GONE);
                        }
                    } else {
                        mBulletinBarText.setVisibility(View.GONE);
                    }
                }
            }.ignoreError().startRequest();
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("params", mCalendarParams);
    }

    @Override
    protected void onNetworkStateChanged(boolean isConnected) {
        super.onNetworkStateChanged(isConnected);
        // Every reconnect reloads sale days and rebuilds the calendar, unless presaleDays was
        // supplied.
        if (isConnected && mCalendarParams.presaleDays <= -1) {
            queryPreSaleDays();
        }
    }

    /**
     * 获取预售期信息
     */
    private void queryPreSaleDays() {
        // The loader's callback hands the SaleDayInfo to prepareMoreInfo, the same step used when
        // presaleDays is supplied.
        SaleDayLoader.loadSaleDays(mContext, mCalendarParams.projectType, mCalendarParams.departureCity, new SaleDayCallback() {
            @Override
            public void onSaleDayLoaded(@NonNull SaleDayInfo saleDayInfo) {
                prepareMoreInfo(saleDayInfo);
            }
        });
    }

    /**
     * Computes the default end date as minDate plus saleDayCount (for example, 30 sale days from
     * the 1st gives the 31st), then waits for holidays before building the picker.
     */
    private void prepareMoreInfo(@NonNull final SaleDayInfo saleDayInfo) {
        final Date startDate = mCalendarParams.minDate;
        final Date endDate = DateUtils.addDays(startDate, saleDayInfo.saleDayCount);
        // Repeats the clamp from onCreate because this step runs again on each reload.
        if (mCalendarParams.selectedDate.before(startDate)) {
            mCalendarParams.selectedDate = startDate;
        }

        queryHolidays(new HolidayCallback() {
            @Override
            public void onHolidaysLoaded(Map<String, String> holidayNames, List<String> restDayList) {
                // Rest days travel on the SaleDayInfo, while holiday names go to initData as a
                // separate map.
                saleDayInfo.restDays = restDayList;
                initData(holidayNames, endDate, saleDayInfo);
            }
        });
    }

    /**
     * 公用查询节假日方法
     */
    private void queryHolidays(@Nullable final HolidayCallback holidayCallback) {
        //查询节假日
        GetHoliday.ReqBody body = new GetHoliday.ReqBody();
        body.startDate = "";
        body.endDate = "";
        new HttpTask<GetHoliday.ResBody>(this, body) {
            @Override protected void onSuccess(@NonNull HttpResult<GetHoliday.ResBody> result) {
                super.onSuccess(result);
                GetHoliday.ResBody resBody = result.getResponse().getBody();
                // If the body is null the callback is not called, so initData does not run for
                // this response.
                if (resBody != null) {
                    Map<String, String> holidays = new HashMap<>(); // <日期, 值>
                    List<String> restDayList = new ArrayList<>();  // 调休日期列表
                    // Holiday names are keyed by holidayDate, so a later entry with the same date
                    // replaces an earlier one. Rest days from all entries are appended in list
                    // order.
                    for (GetHoliday.HolidayModel model : resBody.holidayList) {
                        holidays.put(model.holidayDate, model.holidayName);
                        if (model.restDays.size() > 0) {
                            restDayList.addAll(model.restDays);
                        }
                    }
                    if (holidayCallback != null) holidayCallback.onHolidaysLoaded(holidays, restDayList);
                }
            }

            @Override protected void onError(HttpError error) {
                super.onError(error);
                // On failure the callback still runs, with an empty map and list, so the picker is
                // built without holiday marks instead of staying empty.
                Map<String, String> holidays = new HashMap<>(); // <日期, 值>
                List<String> restDayList = new ArrayList<>();  // 调休日期列表
                if (holidayCallback != null) holidayCallback.onHolidaysLoaded(holidays, restDayList);
            }
        }.ignoreError().startRequest();
    }

    /**
     * Picks the selectable range by type. Presale and fixed types start today or on the parsed
     * start string and span their own day count, ignoring endDate; a count of 0 or less gives a
     * one-day range and forces the selection onto its start. The default type runs from minDate to
     * endDate and passes the sale-day labels to the picker.
     */
    private void initData(Map<String, String> holidays, Date endDate, @NonNull SaleDayInfo saleDayInfo) {
        Date start;
        Date end = endDate;
        if (mCalendarParams.getType() == CalendarParams.TYPE_PRESALE) {
            if (!TextUtils.isEmpty(saleDayInfo.studentTicketNote)) {
                mBulletinBarText.setVisibility(View.VISIBLE);
                mBulletinBarText.setText(saleDayInfo.studentTicketNote);
            }
            if (TextUtils.isEmpty(saleDayInfo.studentTicketStart)) {
                start = new Date();
            } else {
                start = DateUtils.parseDate(saleDayInfo.studentTicketStart);
            }
            if (saleDayInfo.studentTicketSaleDayCount <= 0) {
                end = start;
                mCalendarParams.selectedDate = start;
            } else {
                // For example, a student start of the 10th with a count of 20 gives the 30th as
                // the end.
                end = DateUtils.addDays(start, saleDayInfo.studentTicketSaleDayCount);
            }
        } else if (mCalendarParams.getType() == CalendarParams.TYPE_FIXED) {
            if (TextUtils.isEmpty(saleDayInfo.customizeSeatStartDate)) {
                start = new Date();
            } else {
                start = DateUtils.parseDate(saleDayInfo.customizeSeatStartDate);
            }
            if (saleDayInfo.customizeSeatSaleDayCount <= 0) {
                end = start;
                mCalendarParams.selectedDate = start;
            } else {
                end = DateUtils.addDays(start, saleDayInfo.customizeSeatSaleDayCount);
            }
        } else {
            start = mCalendarParams.minDate;
            mCalendar.setSaleDays(saleDayInfo.getDays(), saleDayInfo.getDayLabel(this));
        }
        mCalendar.setHolidays(holidays);
        // Preselects only when the date lies in start..end inclusive. For example, with a range
        // from the 1st to the 31st, a selection on the 2nd of the next month leaves the picker
        // with no selection.
        if (mCalendarParams.selectedDate != null && !mCalendarParams.selectedDate.before(start) && !mCalendarParams.selectedDate.after(end)) {
            mCalendar.init(start, end).inMode(CalendarPickerView.SelectionMode.SINGLE).withSelectedDate(mCalendarParams.selectedDate);
        } else {
            mCalendar.init(start, end).inMode(CalendarPickerView.SelectionMode.SINGLE);
        }
        mCalendar.setFocusable(true);
        mCalendar.scrollTo(0, 0);
    }

    /**
     * 节假日调休回调
     */
    private interface HolidayCallback {

        /**
         * Delivers holiday names keyed by date string, plus the combined rest-day dates from every
         * holiday entry.
         */
        void onHolidaysLoaded(Map<String, String> holidayNames, List<String> restDays);
    }
}
