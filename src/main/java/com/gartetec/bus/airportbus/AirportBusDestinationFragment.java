/*
 * Builds the search form for airport buses that go to an airport, with a departure city, an
 * arrival airport and a ride date. onCreate reads a serialized "params" argument. onCreateView
 * inflates the view once and fills the city as plain text and the airport as an AirportStation,
 * each from params or else from AirportBusCache. Results from the pickers arrive in
 * onActivityResult. Changing the city caches it, clears the airport in both the view and the
 * cache, and requests cities with line type "3", using the displayed city text. The default date
 * is worked out in GMT+8 rather than the device time zone.
 */
package com.gartetec.bus.airportbus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.bus.airportbus.airportlist.AirportDestinationListActivity;
import com.gartetec.bus.airportbus.airportlist.AirportStartCityListActivity;
import com.gartetec.bus.airportbus.airportlist.AirportStation;
import com.gartetec.common.calendar.CalendarSelectActivity;
import com.gartetec.core.BaseFragment;
import com.gartetec.webservice.busqueryhandler.GetAirportDptArrCitys;
import params.CharteredBusParams;
import app.text.StyledTextBuilder;
import app.text.SpannedTextBuilder;
import dateformat.DateFormatConfig;
import dateformat.DateFormatUtils;
import com.gartetec.androidcommon.ui.ToastUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 机场大巴：前往机场
 */
public class AirportBusDestinationFragment extends BaseFragment {
    /**
     * Request codes checked in onActivityResult; they differ from the 101 and 105–106 used by the
     * departure fragment.
     */
    private static final int REQUEST_START_CITY_LIST = 103; // 请求码：选择出发城市列表
    private static final int REQUEST_DESTINATION_LIST = 104; // 请求码：选择目的站列表
    private static final int REQUEST_CALENDAR = 102;
    private static final String PAGE_CODE = "cbd_075";

    /**
     * Null unless arguments carried params; read only during the first view build.
     */
    private AirportBusParams searchParams;// 查询参数

    TextView startStationView;
    TextView arriveStationView;
    private TextView timeView;
    Date selectedDate;
    /**
     * Becomes null when the start city changes; setArriveStation keeps it in step with the view
     * and the cache.
     */
    AirportStation arriveStation;

    /**
     * @param params 查询参数
     */
    public static AirportBusDestinationFragment newInstance(CharteredBusParams params) {
        AirportBusDestinationFragment fragment = new AirportBusDestinationFragment();
        // Arguments exist only for non-null params, which matches onCreate's null check.
        if (params != null) {
            Bundle arguments = new Bundle();
            arguments.putSerializable("params", params);
            fragment.setArguments(arguments);
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null && arguments.getSerializable("params") != null) {
            searchParams = (AirportBusParams) arguments.getSerializable("params");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built once per instance, so later calls return the same view with its current field
        // values.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_airport_bus, container, false);
            ((TextView) mRootView.findViewById(R.id.tv_start_title))
                    .setText(getString(R.string.airport_bus_depart_city));
            ((TextView) mRootView.findViewById(R.id.tv_arrive_title))
                    .setText(getString(R.string.airport_bus_arrive_airport));
            startStationView = mRootView.findViewById(R.id.tv_start_station);
            startStationView.setHint(R.string.airport_bus_tips_no_start_city);
            String startCityName;
            // A non-empty params city wins; otherwise the cached name is used, and an empty result
            // leaves the hint.
            if (searchParams != null && !TextUtils.isEmpty(searchParams.startCity)) {
                startCityName = searchParams.startCity;
            } else {
                startCityName = AirportBusCache.getStartCityName(mActivity);
            }
            if (!TextUtils.isEmpty(startCityName)) {
                startStationView.setText(startCityName);
            }
            // 显示到达机场
            arriveStationView = mRootView.findViewById(R.id.tv_arrive_station);
            arriveStationView.setHint(R.string.airport_bus_tips_no_arrive_airport);
            // The airport is taken from params when arriveCity is non-empty, with its name copied
            // from stationName. Otherwise it comes from the cache, which may give null and leave
            // the hint.
            if (searchParams != null && !TextUtils.isEmpty(searchParams.arriveCity)) {
                arriveStation = new AirportStation();
                arriveStation.cityName = searchParams.arriveCity;
                arriveStation.id = searchParams.arriveStationId;
                arriveStation.name = searchParams.stationName;
            } else {
                arriveStation = AirportBusCache.getArriveStation(mActivity);
            }
            if (arriveStation != null) {
                arriveStationView.setText(arriveStation.name);
            }
            // 选择出发城市
            mRootView.findViewById(R.id.ll_start_station).setOnClickListener(new StartCityClickListener(this));
            // 选择到达机场
            mRootView.findViewById(R.id.ll_arrive_station).setOnClickListener(new ArriveAirportClickListener(this));
            // 选择乘车日期
            mRootView.findViewById(R.id.ll_set_time).setOnClickListener(new DestinationTimeClickListener(this));
                mRootView.findViewById(R.id.tv_date_warning).setVisibility(View.GONE);
            // 提交
            mRootView.findViewById(R.id.bt_school_bus_sure).setOnClickListener(new DestinationSubmitClickListener(this));

            timeView = mRootView.findViewById(R.id.tv_set_time);
            // A params date is shown as given; otherwise setDefaultDate picks today or tomorrow.
            if (searchParams!=null && searchParams.date!=null){
                selectedDate = searchParams.date;
                timeView.setText(buildDateText(selectedDate));
            }else {
                setDefaultDate();
            }
        }
        return mRootView;
    }

    /**
     * Same layout as in the departure fragment: blue date and weekday, plus a relative label only
     * when daysBetween is 0, 1 or 2. It returns null for a null date.
     */
    private Spanned buildDateText(Date date) {
        if (date == null) {
            return null;
        } else {
            SpannedTextBuilder builder = new SpannedTextBuilder();
            DateFormatConfig dateFormatConfig = new DateFormatConfig(getContext());
            dateFormatConfig.setUnitResources(0, R.string.month, R.string.day);
            String dateStr = DateFormatUtils.formatDate(date, dateFormatConfig);
            builder.append(new StyledTextBuilder(dateStr).setColor(getResources().getColor(R.color.blue)));
            builder.appendText("  ");
            String dayOfWeek = DateFormatUtils.getWeekDay(mActivity, date, false);
            builder.append(new StyledTextBuilder(dayOfWeek).setColor(getResources().getColor(R.color.blue)));
            int day = DateFormatUtils.daysBetween(new Date(), date);
            if (day == 0 || day == 1 || day == 2) {
                String relativeDay = DateFormatUtils.getRelativeDay(date, false);
                builder.appendText("  ");
                builder.append(new StyledTextBuilder(relativeDay).setColor(getResources().getColor(R.color.blue)));
            }
            return builder.build();
        }
    }

    /**
     * 设置默认日期
     */
    private void setDefaultDate() {
        // The hour is read in GMT+8 whatever the device zone. For example, 10:00 UTC is 18:00
        // there, so the default moves to the next day.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        int nowHour = calendar.get(Calendar.HOUR_OF_DAY);
        // 18时及以后默认选择明天
        if (nowHour >= 18) {
            calendar.add(Calendar.DATE, 1);
        }
        selectedDate = calendar.getTime();
        timeView.setText(buildDateText(selectedDate));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; a cancelled picker leaves every field as it was.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CALENDAR:
                    selectedDate = CalendarSelectActivity.getActivityResult(data).date;//返回的选择时间转换结果
                    Spanned dateText = buildDateText(selectedDate);
                    timeView.setText(dateText);
                    break;
                case REQUEST_START_CITY_LIST:
                    // 选择出发城市
                    String startCity = AirportStartCityListActivity.getActivityResult(data).cityName;
                    // Compared with the trimmed view text, so picking the city already shown skips
                    // the airport reset and the request.
                    String oldCityName = startStationView.getText().toString().trim();
                    // 如果新选择的城市名和当前的一样，则不处理
                    if (!oldCityName.equals(startCity)) {
                        // requestCities reads the city from the view, so the text must be set
                        // before it is called.
                        AirportBusCache.saveStartCityName(mActivity, startCity);
                        startStationView.setText(startCity);
                        // 更换了出发城市，目的机场需要被重置
                        setArriveStation(null);
                        requestCities();
                    }
                    break;
                case REQUEST_DESTINATION_LIST:
                    // 选择目的站
                    AirportStation airportStation = AirportDestinationListActivity.getActivityResult(data).station;
                    // The picked station, including null, replaces the current one in the view and
                    // the cache.
                    setArriveStation(airportStation);
                    break;
            }
        }
    }

    /**
     * 设置目的机场
     */
    private void setArriveStation(AirportStation airportStation) {
        // A null station clears the view to "" and is also saved to the cache as null.
        arriveStation = airportStation;
        arriveStationView.setText((arriveStation == null) ? "" : arriveStation.name);
        // 记录到达
        AirportBusCache.saveArriveStation(mActivity, arriveStation);
    }

    /**
     * 检查出发城市是否已选择
     */
    private boolean checkStartCity(String startCity) {
        // Null or empty input shows the no-start-city hint as a toast and returns false.
        if (TextUtils.isEmpty(startCity)) {
            ToastUtils.show(mActivity, R.string.airport_bus_tips_no_start_city);
            return false;
        } else {
            return true;
        }
    }

    /**
     * 请求城市列表
     */
    private void requestCities() {
        GetAirportDptArrCitys.ReqBody request = new GetAirportDptArrCitys.ReqBody();
        // queryType is the untrimmed city text from the view, and lineType "3" marks this
        // to-airport search. The fragment is passed twice to DestinationCitiesRequest.
        request.queryType = startStationView.getText().toString();
        request.lineType = "3";
        DestinationCitiesRequest destinationCitiesRequest = new DestinationCitiesRequest(this,this, request);
        destinationCitiesRequest.startRequest();
    }

}
