/*
 * Lets the user pick a departure city, a destination city and a departure date, then saves the
 * city pair to the local database and calls CustomCarProject.loadLinesInfo with the date formatted
 * for the query. When the view is built, the cities shown come first from the last saved
 * CityHistory; any non-empty city in the SearchParams given to newInstance overrides it. initDate
 * supplies a default date. The city and calendar pickers return through onActivityResult, which
 * updates mStartParams, the text views and mDateChosen. The destination, date and confirm handlers
 * check the cities as shown in the text views. A background dictionary request fills the tips
 * text.
 */
package com.gartetec.hybrid.project.custom.customcar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.database.DbUtils;

import com.gartetec.androidcommon.ui.ToastUtils;

import app.text.StyledTextBuilder;
import app.text.SpannedTextBuilder;

import app.database.DbManager;

import com.gartetec.database.entity.CityHistory;

import dateformat.DateFormatConfig;
import dateformat.DateFormatUtils;

import com.gartetec.projectcommon.track.EventTracker;

import com.gartetec.R;
import com.gartetec.common.calendar.CalendarParams;
import com.gartetec.common.calendar.CalendarSelectActivity;
import com.gartetec.core.BaseFragment;
import com.gartetec.projectcommon.webservice.threadtask.HttpTask;
import com.gartetec.projectcommon.webservice.threadtask.SuccessContent;
import com.gartetec.webservice.commonhandler.GetDictionaryValue;

import app.params.SearchParams;

import java.util.Calendar;
import java.util.Date;

/**
 * 定制车首页
 */
public class CustomCarFragment extends BaseFragment {

    /**
     * Event id shared by every EventTracker call here; the third argument tells which control was
     * used.
     */
    public static final String EVENT_TAG = "cbd_091";

    /**
     * custom code for api querying
     */
    public static final String EXTRA_CUSTOMIZE_TIP_CODE = "CustomMadeRemark";

    /**
     * Handled in the same switch as the two city request codes, so it must stay distinct from 7
     * and 8.
     */
    private static final int REQUEST_CODE_CHOSE_DATE = 101;

    /**
     * 选择出发城市
     */
    public static final int REQUEST_CUSTOMIZE_CHOSE_DEPARTURE_CITY = 7;
    /**
     * 选择目的地城市
     */
    public static final int REQUEST_CUSTOMIZE_CHOSE_DESTINATION_CITY = 8;

    TextView mStartCityText;
    TextView mEndCityText;
    /**
     * Null until initDate gives it a default; later replaced only by a calendar result. Both the
     * calendar picker and the line query read it.
     */
    Date mDateChosen;

    /**
     * One handle shared by CityHistory.load when the view is built and CityHistory.save on
     * confirm.
     */
    DbUtils mDbUtils = DbManager.getDbUtils();
    private TextView mSetTimeText;
    /**
     * Replaced in onCreate by the argument when one was passed. Otherwise it starts empty and is
     * filled by the click handlers and picker results.
     */
    SearchParams mStartParams = new SearchParams();

    /**
     * A null startParams sets no arguments, so onCreate keeps the empty SearchParams from
     * the field initializer and mStartParams is never null.
     */
    public static CustomCarFragment newInstance(SearchParams startParams) {
        CustomCarFragment customCarFragment = new CustomCarFragment();
        if (null != startParams) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("params", startParams);
            customCarFragment.setArguments(bundle);
        }
        return customCarFragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        // A bundle without a "params" value leaves the default instance in place.
        if (null != bundle && null != bundle.getSerializable("params")) {
            mStartParams = (SearchParams) bundle.getSerializable("params");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated once and reused if the view is created again. The lookups and
        // listeners below still run each time, so the fields point at the current views.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fagment_custom_car_home, container, false);
        }

        // 出发城市
        mStartCityText = mRootView.findViewById(R.id.tv_start_city);
        if (!TextUtils.isEmpty(mStartParams.startCity)) {
            mStartCityText.setText(mStartParams.startCity);
        }

        mRootView.findViewById(R.id.ll_start_city).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.trackEvent(getContext(), EVENT_TAG, "chufacity");
                // Copies the shown city into mStartParams before the picker opens. This passes the
                // current choice to the picker and also makes startCity non-null by the time the
                // result is compared in onActivityResult.
                mStartParams.startCity = mStartCityText.getText().toString().trim();
                CustomCarDeptCityListActivity.startActivityForResult(CustomCarFragment.this, mStartParams.startCity,
                        String.valueOf(9), REQUEST_CUSTOMIZE_CHOSE_DEPARTURE_CITY);
            }
        });

        // 到达城市
        mEndCityText = mRootView.findViewById(R.id.tv_end_city);
        if (!TextUtils.isEmpty(mStartParams.endCity)) {
            mEndCityText.setText(mStartParams.endCity);
        }
        mRootView.findViewById(R.id.ll_end_city).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A departure city is required because it is passed to the destination picker.
                String departureCityStr = mStartCityText.getText().toString().trim();
                if (TextUtils.isEmpty(departureCityStr)) {
                    ToastUtils.show(getContext(), R.string.custom_car_start_city_tips);
                    return;
                }
                EventTracker.trackEvent(getContext(), EVENT_TAG, "daodacity");
                mStartParams.endCity = mEndCityText.getText().toString().trim();
                CustomCarDestCityListActivity.startActivityForResult(CustomCarFragment.this, mStartParams.endCity,
                        mStartCityText.getText().toString().trim(), String.valueOf(9),
                        REQUEST_CUSTOMIZE_CHOSE_DESTINATION_CITY);
            }
        });

        // 出发时间
        mRootView.findViewById(R.id.ll_set_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String startCity = mStartCityText.getText().toString().trim();
                String endCity = mEndCityText.getText().toString().trim();
                if (TextUtils.isEmpty(startCity)) {
                    ToastUtils.show(getContext(), R.string.custom_car_start_city_tips);
                    return;
                } else if (TextUtils.isEmpty(endCity)) {
                    ToastUtils.show(getContext(), R.string.custom_car_end_city_tips);
                    return;
                }
                EventTracker.trackEvent(getContext(), EVENT_TAG, "chufatime");
                // The date currently held, which is the default or the last pick, is handed to the
                // calendar together with the start city.
                CalendarParams calendarParams = new CalendarParams(9, mDateChosen, startCity);
                CalendarSelectActivity.startActivityForResult(CustomCarFragment.this, REQUEST_CODE_CHOSE_DATE, calendarParams);
            }
        });

        // 查询线路
        mRootView.findViewById(R.id.bt_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String startCity = mStartCityText.getText().toString().trim();
                String endCity = mEndCityText.getText().toString().trim();

                if (TextUtils.isEmpty(startCity)) {
                    ToastUtils.show(getContext(), R.string.custom_car_start_city_tips);
                    return;
                } else if (TextUtils.isEmpty(endCity)) {
                    ToastUtils.show(getContext(), R.string.custom_car_end_city_tips);
                    return;
                }
                EventTracker.trackEvent(getContext(), EVENT_TAG, "chaxun");
                // 保存城市填写记录
                CityHistory cityHistory = new CityHistory();
                cityHistory.startCity = startCity;
                cityHistory.endCity = endCity;
                // Saved before the query, so the next time the view is built initStartEndCity
                // preloads this pair.
                CityHistory.save(mDbUtils, cityHistory);

                // 查询该线路信息
                String query_time = DateFormatUtils.formatForQuery(mDateChosen);
                CustomCarProject.loadLinesInfo(mActivity, startCity, endCity, query_time);
            }
        });

        // These must run in this order before the date text is set. initDate gives mDateChosen a
        // value that getDate needs, and initStartEndCity overwrites the start city set above with
        // the same priority rules.
        initStartEndCity();
        initDate();
        initTips();

        // 设置出发时间
        mSetTimeText = mRootView.findViewById(R.id.tv_set_time);
        // A passed searchDate string is shown as it is. mDateChosen still holds the default,
        // though, so the query uses the default until the user picks a date.
        if (!TextUtils.isEmpty(mStartParams.searchDate)) {
            mSetTimeText.setText(mStartParams.searchDate);
        } else {
            mSetTimeText.setText(getDate(mDateChosen));
        }
        return mRootView;
    }

    /**
     * 获取卖点tips
     */
    private void initTips() {
        GetDictionaryValue.ReqBody reqBody = new GetDictionaryValue.ReqBody();
        reqBody.code = EXTRA_CUSTOMIZE_TIP_CODE;
        new HttpTask(this, reqBody) {
            @Override
            protected void onSuccess(SuccessContent successContent) {
                super.onSuccess(successContent);
                GetDictionaryValue.ResBody resBody = successContent.getResponse(GetDictionaryValue.ResBody.class).getBody();
                // Only the first entry is used. A null or empty list leaves the tips view as the
                // layout set it.
                if (resBody.dictionaryList != null && resBody.dictionaryList.size() > 0) {
                    ((TextView) mRootView.findViewById(R.id.tv_fast_car_home_tips))
                            .setText(resBody.dictionaryList.get(0).value);
                }
            }
        }.ignoreError().startRequest();
    }

    /**
     * 初始化城市默认值
     */
    private void initStartEndCity() {
        // History is applied first, then each non-empty param overrides one city on its own. For
        // example, history Beijing→Tianjin with params startCity "Shanghai" and an empty endCity
        // shows Shanghai→Tianjin.
        CityHistory cityHistory = CityHistory.load(mDbUtils);
        if (null != cityHistory) {
            mStartCityText.setText(cityHistory.startCity);
            mEndCityText.setText(cityHistory.endCity);
        }

        if (!TextUtils.isEmpty(mStartParams.startCity)) {
            mStartCityText.setText(mStartParams.startCity);
        }

        if (!TextUtils.isEmpty(mStartParams.endCity)) {
            mEndCityText.setText(mStartParams.endCity);
        }
    }

    /**
     * 初始化默认时间
     */
    private void initDate() {
        if (mDateChosen == null) {
            // default date
            Calendar defaultCalendar = Calendar.getInstance();
            // Keeps the current time of day and only moves the date. At 18:30 the default is
            // tomorrow; at 17:59 it is today.
            if (defaultCalendar.get(Calendar.HOUR_OF_DAY) >= 18) {
                defaultCalendar.add(Calendar.DATE, 1);
            }
            mDateChosen = defaultCalendar.getTime();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so the cities and date stay as they were.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CUSTOMIZE_CHOSE_DEPARTURE_CITY:
                    CustomCarDeptCityListActivity.ActivityResult cityResult = CustomCarDeptCityListActivity.getActivityResult(data);
                    //选择之后的城市和之前的不一样
                    if (!mStartParams.startCity.equals(cityResult.selectedCity)) {
                        mStartParams.startCity = cityResult.selectedCity;
                        mStartCityText.setText(mStartParams.startCity);
                        //城市变化后，到达城市置空
                        mEndCityText.setText("");

                    } else {
                        mStartParams.startCity = cityResult.selectedCity;
                        mStartCityText.setText(mStartParams.startCity);
                    }
                    break;
                case REQUEST_CUSTOMIZE_CHOSE_DESTINATION_CITY:
                    CustomCarDestCityListActivity.ActivityResult destResult = CustomCarDestCityListActivity.getActivityResult(data);
                    // Overwrites endCity directly; unlike the departure case, nothing else is
                    // cleared.
                    mStartParams.endCity = destResult.selectedCity;
                    mEndCityText.setText(mStartParams.endCity);
                    break;
                case REQUEST_CODE_CHOSE_DATE:
                    // The new date replaces the default and is used by the next query and the next
                    // calendar launch.
                    mDateChosen = CalendarSelectActivity.getActivityResult(data).date;
                    mSetTimeText.setText(getDate(mDateChosen));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 显示出发时间：[X月X日] [周X]，最近3天再附加 [今天/明天/后天]
     */
    private Spanned getDate(Date date) {
        if (date == null) {
            return null;
        }
        // Builds "month-day  weekday" in blue, separated by two spaces, then may add a
        // relative-day label.
        SpannedTextBuilder ssb = new SpannedTextBuilder();
        DateFormatConfig config = new DateFormatConfig(getContext());
        // X月X日
        config.setUnits(0, R.string.month, R.string.day);
        String date_text = DateFormatUtils.formatDate(date, config);
        ssb.append(new StyledTextBuilder(date_text).setColor(getResources().getColor(R.color.blue)));
        ssb.append("  ");
        // 周X
        String week_text = DateFormatUtils.formatWeek(mActivity, date, false);
        ssb.append(new StyledTextBuilder(week_text).setColor(getResources().getColor(R.color.blue)));
        // Counts days from now to the chosen date. Only intervals 0, 1 and 2 get a label; for
        // example, a date two days ahead gets the third label. Any other value shows the date and
        // weekday alone.
        int dayInterval = DateFormatUtils.daysBetween(new Date(), date);

        if (dayInterval == 0 || dayInterval == 1 || dayInterval == 2) {
            // 今天，明天，后天
            String relative_text = DateFormatUtils.formatRelativeDay(date, false);
            ssb.append("  ");
            ssb.append(new StyledTextBuilder(relative_text).setColor(getResources().getColor(R.color.blue)));
        }
        return ssb.build();
    }
}
