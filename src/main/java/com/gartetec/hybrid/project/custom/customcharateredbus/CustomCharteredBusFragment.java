/*
 * Drives the chartered-bus home screen, where the user picks a departure city, a destination city
 * and a date, then submits to open a web page. Cities come from the SearchParams argument first
 * and otherwise from the pair saved in CustomCarPreference. Each city row opens
 * CustomCharteredBusCityListActivity and the date row opens CalendarSelectActivity.
 * onActivityResult writes the returned values into mStartParams, mDateChosen and the text views.
 * Confirming saves both cities to preferences and asks ExistRegularCar whether a regular car runs
 * on that route and date, then opens one of two web projects depending on the answer. A dictionary
 * lookup fills the tips text on its own.
 */
package com.gartetec.hybrid.project.custom.customcharateredbus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.text.StyledTextBuilder;
import app.text.SpannedTextBuilder;
import com.gartetec.androidcommon.ui.ToastUtils;
import dateformat.DateFormatConfig;
import dateformat.DateFormatUtils;
import com.gartetec.projectcommon.track.EventTracker;
import app.params.SearchParams;
import app.params.CommonStartParams;

import com.gartetec.R;
import com.gartetec.common.calendar.CalendarParams;
import com.gartetec.common.calendar.CalendarSelectActivity;
import com.gartetec.hybrid.project.custom.customcar.CustomCarPreference;
import com.gartetec.hybrid.project.custom.opcharteredbus.OPCharteredBusProject;
import com.gartetec.hybrid.ui.WebViewActivity;
import com.gartetec.core.BaseFragment;
import com.gartetec.projectcommon.webservice.JsonUtils;
import com.gartetec.projectcommon.webservice.threadtask.HttpTask;
import com.gartetec.projectcommon.webservice.threadtask.SuccessContent;
import com.gartetec.webservice.airportcarhandler.ExistRegularCar;
import com.gartetec.webservice.commonhandler.GetDictionaryValue;

import java.util.Calendar;
import java.util.Date;

/**
 * 包车首页
 */

public class CustomCharteredBusFragment extends BaseFragment {
    /**
     * Search state shared by every click handler. onCreate replaces it only with a non-null
     * argument, so it is never null.
     */
    SearchParams mStartParams = new SearchParams();
    private TextView mSetTimeText;
    TextView mStartCityText;
    TextView mEndCityText;
    /**
     * Departure date. initDate fills it during onCreateView before anything formats it, and the
     * calendar result replaces it.
     */
    Date mDateChosen;
    public static final String EVENT_TAG = "cbd_093";
    /**
     * These codes also serve as the CustomCarPreference keys "9" and "10" and as the city-type
     * extra, where 9 selects the departure title.
     */
    public static final int REQUEST_CONTRACT_CHOSE_DEPARTURE_CITY = 9;//起点
    public static final int REQUEST_CONTRACT_CHOSE_DESTINATION_CITY = 10;//终点
    /**
     * Dictionary code that initTips sends to look up the tips text.
     */
    public static final String EXTRA_CONTRACT_TIP_CODE = "CustomCarRemark";//tips字段代码
    private static final int REQUEST_CODE_CHOSE_DATE = 102;//选择时间

    public static CustomCharteredBusFragment newInstance(SearchParams param) {
        CustomCharteredBusFragment fragment = new CustomCharteredBusFragment();
        // A null param leaves the fragment without arguments, so onCreate keeps the empty
        // SearchParams.
        if (param == null) {
            return fragment;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("params", param);//构造函数的闯传参
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();//获取构造函数传过来的参数
        if (bundle != null) {
            if (bundle.getSerializable("params") != null) {
                mStartParams = (SearchParams) bundle.getSerializable("params");
            }

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated only once and reused when the view is recreated. The lookups,
        // listeners and initialisation below still run every time.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fagment_custom_car_home, container, false);
        }
        mStartCityText = mRootView.findViewById(R.id.tv_start_city);
        if (!TextUtils.isEmpty(mStartParams.startCity)) {
            mStartCityText.setText(mStartParams.startCity);
        }
        mRootView.findViewById(R.id.ll_start_city).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.track(getContext(), EVENT_TAG, "chufacity");
                // The current text is copied into the params so the city list can preselect it.
                mStartParams.startCity = mStartCityText.getText().toString().trim();
                CustomCharteredBusCityListActivity.startActivityForResult(
                        CustomCharteredBusFragment.this,
                        mStartParams.startCity, REQUEST_CONTRACT_CHOSE_DEPARTURE_CITY);
            }
        });
        mEndCityText = mRootView.findViewById(R.id.tv_end_city);
        if (!TextUtils.isEmpty(mStartParams.endCity)) {
            mEndCityText.setText(mStartParams.endCity);
        }
        mRootView.findViewById(R.id.ll_end_city).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The destination can't be picked until a departure city is shown.
                if (TextUtils.isEmpty(mStartCityText.getText().toString().trim())) {
                    ToastUtils.show(getContext(), R.string.custom_car_start_city_tips);
                } else {
                    EventTracker.track(getContext(), EVENT_TAG, "daodacity");
                    mStartParams.endCity = mEndCityText.getText().toString().trim();
                    CustomCharteredBusCityListActivity.startActivityForResult(
                            CustomCharteredBusFragment.this, mStartParams.endCity, REQUEST_CONTRACT_CHOSE_DESTINATION_CITY);
                }
            }
        });

        //选择时间
        mRootView.findViewById(R.id.ll_set_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.track(getContext(), EVENT_TAG, "chufatime");
                String departCity = mStartCityText.getText().toString().trim();
                String destinationCity = mEndCityText.getText().toString().trim();
                // The calendar opens only after both cities are filled in.
                if (TextUtils.isEmpty(departCity)) {
                    ToastUtils.show(getContext(), R.string.custom_car_start_city_tips);
                    return;
                }
                if (TextUtils.isEmpty(destinationCity)) {
                    ToastUtils.show(getContext(), R.string.custom_car_end_city_tips);
                    return;
                }

                // Passes the last chosen date and the departure city to the calendar. The 14 is
                // handed over unchanged.
                CalendarParams calendarParams = new CalendarParams(14, mDateChosen, departCity);
                CalendarSelectActivity.startActivityForResult(CustomCharteredBusFragment.this, REQUEST_CODE_CHOSE_DATE, calendarParams);
            }
        });
        mRootView.findViewById(R.id.bt_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String departCity = mStartCityText.getText().toString().trim();
                String destinationCity = mEndCityText.getText().toString().trim();
                if (TextUtils.isEmpty(departCity)) {
                    ToastUtils.show(getContext(), R.string.custom_car_start_city_tips);
                    return;
                }
                if (TextUtils.isEmpty(destinationCity)) {
                    ToastUtils.show(getContext(), R.string.custom_car_end_city_tips);
                    return;
                }
                EventTracker.track(getContext(), EVENT_TAG, "xiayibu");
                // Saving both cities lets initStartEndCity restore them the next time the view is
                // built.
                CustomCarPreference.setFastCarContractCity(getContext(),
                        String.valueOf(REQUEST_CONTRACT_CHOSE_DEPARTURE_CITY), departCity);
                CustomCarPreference.setFastCarContractCity(getContext(),
                        String.valueOf(REQUEST_CONTRACT_CHOSE_DESTINATION_CITY), destinationCity);
                // The request uses mDateChosen, not the text shown in mSetTimeText.
                String selectDate = DateFormatUtils.formatDate(mDateChosen);
                chooseCharteredBus(departCity, destinationCity, selectDate);
            }
        });
        //初始化默认城市
        initStartEndCity();
        // initDate has to run before getDate below. Otherwise mDateChosen could still be null,
        // getDate would return null and the time text would be left empty.
        initDate();
        initTips();

        // 初始化时间
        mSetTimeText = mRootView.findViewById(R.id.tv_set_time);
        // A date string from the arguments is shown as it is. The confirm request still formats
        // mDateChosen.
        if (!TextUtils.isEmpty(mStartParams.searchDate)) {
            mSetTimeText.setText(mStartParams.searchDate);
        } else {
            mSetTimeText.setText(getDate(mDateChosen));
        }
        return mRootView;
    }

    /**
     * Errors are ignored, so a failed lookup leaves the layout's default tips text. Only the first
     * dictionary entry's value is shown.
     */
    private void initTips() {
        GetDictionaryValue.ReqBody reqBody = new GetDictionaryValue.ReqBody();
        reqBody.code = EXTRA_CONTRACT_TIP_CODE;
        new HttpTask(this, reqBody) {
            @Override
            protected void onSuccess(SuccessContent content) {
                super.onSuccess(content);
                GetDictionaryValue.ResBody body = (GetDictionaryValue.ResBody) content.getResponse(GetDictionaryValue.ResBody.class).getBody();
                if (body.dictionaryList != null && body.dictionaryList.size() > 0) {
                    ((TextView) mRootView.findViewById(R.id.tv_fast_car_home_tips)).setText(body.dictionaryList.get(0).value);
                }
            }
        }.ignoreError().startRequest();
    }

    /**
     * Saved cities are applied only when both are non-empty, so a half-saved pair is ignored.
     * Non-empty params cities then override each side. Example: saved A→B with params endCity C
     * shows A→C.
     */
    private void initStartEndCity() {
        String startCityName = CustomCarPreference.getFastCarContractCity(getContext(),
                String.valueOf(REQUEST_CONTRACT_CHOSE_DEPARTURE_CITY));

        String endCityName = CustomCarPreference.getFastCarContractCity(getContext(),
                String.valueOf(REQUEST_CONTRACT_CHOSE_DESTINATION_CITY));
        if (!TextUtils.isEmpty(startCityName) && !TextUtils.isEmpty(endCityName)) {
            mStartCityText.setText(startCityName);
            mEndCityText.setText(endCityName);
        }
        if (!TextUtils.isEmpty(mStartParams.startCity)) {
            mStartCityText.setText(mStartParams.startCity);
        }
        if (!TextUtils.isEmpty(mStartParams.endCity)) {
            mEndCityText.setText(mStartParams.endCity);
        }
    }

    /**
     * 功能描述: 初始时间
     */
    private void initDate() {
        // Keeps any date already chosen. Example: first opened at 19:30, the default is tomorrow
        // at that time of day; at 17:59 it is today.
        if (mDateChosen == null) {
            Calendar now = Calendar.getInstance();
            int hour = now.get(Calendar.HOUR_OF_DAY);
            if (hour >= 18) {
                now.add(Calendar.DAY_OF_MONTH, 1);
            }
            mDateChosen = now.getTime();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CONTRACT_CHOSE_DEPARTURE_CITY:
                    CustomCharteredBusCityListActivity.ActivityResult result = CustomCharteredBusCityListActivity.getActivityResult(data);
                    // Only the start view is updated here; the chosen city also goes into
                    // mStartParams so later re-initialisation keeps it.
                    mStartParams.startCity = result.selectedCity;
                    mStartCityText.setText(mStartParams.startCity);
                    break;
                case REQUEST_CONTRACT_CHOSE_DESTINATION_CITY:
                    CustomCharteredBusCityListActivity.ActivityResult destinationCincyResult = CustomCharteredBusCityListActivity.getActivityResult(data);
                    mStartParams.endCity = destinationCincyResult.selectedCity;
                    // Reapplying the saved and params cities puts the new endCity in the end view.
                    // Because params win, the start city chosen earlier stays shown as well.
                    initStartEndCity();
                    break;
                case REQUEST_CODE_CHOSE_DATE:
                    CalendarSelectActivity.ActivityResult dateResult = CalendarSelectActivity.getActivityResult(data);
                    // The new date drives both the label and the next confirm request.
                    mDateChosen = dateResult.date;
                    mSetTimeText.setText(getDate(mDateChosen));
                    break;

            }
        }
    }

    /**
     * 功能描述: 时间格式化
     *
     * @param date 日期对象
     * @return 格式化后的日期
     */
    private Spanned getDate(Date date) {
        // Builds a blue month/day, two spaces and a blue weekday. For dates 0 to 2 days from now
        // it adds two more spaces and a blue day name. Example: a date three days ahead shows only
        // the first two parts.
        if (date == null) {
            return null;
        }
        SpannedTextBuilder spannableBuilder = new SpannedTextBuilder();
        DateFormatConfig dateFormatConfig = new DateFormatConfig(getContext());
        // 设置期望输出{month}{day}月/日/号
        dateFormatConfig.setUnits(0, R.string.month, R.string.day);
        String startDate = DateFormatUtils.format(date, dateFormatConfig);
        spannableBuilder.append(new StyledTextBuilder(startDate).withColor(getResources().getColor(R.color.blue)));
        spannableBuilder.appendText("  ");
        String startTimeText = DateFormatUtils.formatWeek(mActivity, date, false);
        spannableBuilder.append(new StyledTextBuilder(startTimeText).withColor(getResources().getColor(R.color.blue)));
        //日期是否是今天，明天，后天
        int day = DateFormatUtils.daysBetween(new Date(), date);
        if (day == 0 || day == 1 || day == 2) {
            String dateWeekText = DateFormatUtils.formatDayName(date, false);
            spannableBuilder.appendText("  ");
            spannableBuilder.append(new StyledTextBuilder(dateWeekText).withColor(getResources().getColor(R.color.blue)));
        }
        return spannableBuilder.build();
    }

    /**
     * 功能描述: 查询车管家车型
     *
     * @param startCity 出发地
     * @param endCity   目的地
     * @param startDate 出发时间
     */
    final void chooseCharteredBus(final String startCity, final String endCity, final String startDate) {
        // Sends route and date to ExistRegularCar, and the answer decides which web project opens.
        ExistRegularCar.ReqBody body = new ExistRegularCar.ReqBody();
        body.departure = startCity;
        body.destination = endCity;
        body.dptDate = startDate;
        new HttpTask(this, body) {
            @Override
            protected void onSuccess(SuccessContent content) {
                super.onSuccess(content);
                ExistRegularCar.ResBody resBody = (ExistRegularCar.ResBody) content.getResponse(ExistRegularCar.ResBody.class).getBody();
                // Both branches send the same page params; they differ only in project type and
                // page index (0 versus 2).
                if (JsonUtils.isTrue(resBody.existRegularCar)) {
                    // 有定期车
                    CustomCharteredBusProject project = new CustomCharteredBusProject();
                    project.pageIndex = 0;
                    project.pageParams.put("startCity", startCity);
                    project.pageParams.put("endCity", endCity);
                    // searchDate is formatted again from mDateChosen when the answer arrives, not
                    // taken from the startDate argument.
                    project.pageParams.put("searchDate", DateFormatUtils.formatDate(mDateChosen));
                    CommonStartParams params = new CommonStartParams(project);
                    WebViewActivity.startActivity(mActivity, params);
                } else {
                    // 无定期车
                    OPCharteredBusProject project = new OPCharteredBusProject();
                    project.pageIndex = 2;
                    project.pageParams.put("startCity", startCity);
                    project.pageParams.put("endCity", endCity);
                    project.pageParams.put("searchDate", DateFormatUtils.formatDate(mDateChosen));
                    CommonStartParams params = new CommonStartParams(project);
                    WebViewActivity.startActivity(mActivity, params);
                }
            }
        }.startRequest();
    }
}
