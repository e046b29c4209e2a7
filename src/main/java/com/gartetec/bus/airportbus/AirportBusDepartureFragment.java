/*
 * Builds the search form for airport buses that leave from an airport, with a departure airport,
 * an arrival city and a ride date. onCreate reads a serialized "params" argument. onCreateView
 * inflates the view once and fills each field from those params when they name a city, or else
 * from AirportBusCache. It also hands the fragment itself to each click listener. Picked values
 * come back through onActivityResult, keyed by the request codes. Choosing a different airport
 * clears the arrival city in both the view and the cache, then starts a city request with line
 * type "2".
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
import com.gartetec.bus.airportbus.airportlist.AirportArriveCityListActivity;
import com.gartetec.bus.airportbus.airportlist.AirportDepartureListActivity;
import com.gartetec.bus.airportbus.airportlist.AirportStation;
import com.gartetec.common.calendar.CalendarSelectActivity;
import com.gartetec.core.BaseFragment;
import com.gartetec.webservice.busqueryhandler.GetAirportDptArrCitys;
import params.CharteredBusParams;
import app.text.StyledTextBuilder;
import app.text.SpannedTextBuilder;
import dateformat.DateFormatConfig;
import dateformat.DateFormatUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * 机场大巴：从机场出发
 */
public class AirportBusDepartureFragment extends BaseFragment {

    /**
     * Request codes matched in onActivityResult; they differ from the 102–104 used by the
     * destination fragment.
     */
    private static final int REQUEST_DEPARTURE_LIST = 105;
    private static final int REQUEST_ARRIVE_CITY_LIST = 106;
    private static final int REQUEST_CALENDAR = 101;
    private static final String PAGE_CODE = "cbd_076";
    /**
     * Stays null when the fragment was created without params; only read while the view is first
     * built.
     */
    private AirportBusParams searchParams;// 查询参数

    TextView startStationView;
    TextView arriveStationView;
    private TextView timeView;
    /**
     * Set once the view is built, either from the params date or by setDefaultDate; replaced when
     * the calendar returns a result.
     */
    Date selectedDate;
    /**
     * Comes from params, the cache or the departure picker; requestCities reads its name.
     */
    AirportStation startStation;

    /**
     * @param params 查询参数
     */
    public static AirportBusDepartureFragment newInstance(CharteredBusParams params) {
        AirportBusDepartureFragment fragment = new AirportBusDepartureFragment();
        // Arguments are attached only for non-null params, which is why onCreate checks
        // getArguments() for null.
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
        // The view is inflated and wired only once per fragment instance, so a re-created view
        // keeps its field text and listeners, and so keeps the results written by
        // onActivityResult.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_airport_bus, container, false);
            ((TextView) mRootView.findViewById(R.id.tv_start_title))
                    .setText(getString(R.string.airport_bus_depart_airport));
            ((TextView) mRootView.findViewById(R.id.tv_arrive_title))
                    .setText(getString(R.string.airport_bus_arrive_city));
            startStationView = mRootView.findViewById(R.id.tv_start_station);
            startStationView.setHint(R.string.airport_bus_tips_no_start_airport);
            // Params win only when their start city is non-empty; id and name are then taken from
            // params as they are, even if empty.
            if (searchParams != null && !TextUtils.isEmpty(searchParams.startCity)) {
                startStation = new AirportStation();
                startStation.cityName = searchParams.startCity;
                startStation.id = searchParams.startStationId;
                startStation.name = searchParams.stationName;
            } else {
                // The cache may yield null, in which case the hint stays visible.
                startStation = AirportBusCache.getStartStation(mActivity);
            }
            if (startStation != null) {
                startStationView.setText(startStation.name);
            }
            arriveStationView = mRootView.findViewById(R.id.tv_arrive_station);
            arriveStationView.setHint(R.string.airport_bus_tips_no_arrive_city);
            String arriveCityName;
            // Same rule as the airport: a non-empty params city wins, otherwise the cached name is
            // used, and an empty name leaves the hint showing.
            if (searchParams != null && !TextUtils.isEmpty(searchParams.arriveCity)) {
                arriveCityName = searchParams.arriveCity;
            } else {
                arriveCityName = AirportBusCache.getArriveCityName(mActivity);
            }
            if (!TextUtils.isEmpty(arriveCityName)) {
                arriveStationView.setText(arriveCityName);
            }
            // 选择出发站
            mRootView.findViewById(R.id.ll_start_station).setOnClickListener(new StartStationClickListener(this));
            // 选择到达城市
            mRootView.findViewById(R.id.ll_arrive_station).setOnClickListener(new ArriveStationClickListener(this));
            mRootView.findViewById(R.id.tv_date_warning).setVisibility(View.GONE);
            // 选择乘车日期
            mRootView.findViewById(R.id.ll_set_time).setOnClickListener(new TimeClickListener(this));
            // 提交
            mRootView.findViewById(R.id.bt_school_bus_sure).setOnClickListener(new SubmitClickListener(this));
            timeView = mRootView.findViewById(R.id.tv_set_time);
            // A date in params is shown as given; otherwise a default is computed from the current
            // hour.
            if (searchParams != null && searchParams.date != null) {
                selectedDate = searchParams.date;
                timeView.setText(buildDateText(selectedDate));
            } else {
                setDefaultDate();
            }
        }
        return mRootView;
    }

    /**
     * Joins the formatted date and the weekday, both in blue, with two spaces between. It adds a
     * relative-day label only when daysBetween gives 0, 1 or 2. For example, a date three days out
     * gives day 3 and no label. It returns null for a null date, which leaves the field empty.
     */
    private Spanned buildDateText(Date date) {
        if (date == null) {
            return null;
        } else {
            SpannedTextBuilder builder = new SpannedTextBuilder();
            // 设置日期
            DateFormatConfig dateFormatConfig = new DateFormatConfig(getContext());
            dateFormatConfig.setUnitResources(0, R.string.month, R.string.day);
            String dateStr = DateFormatUtils.formatDate(date, dateFormatConfig);
            builder.append(new StyledTextBuilder(dateStr).setColor(getResources().getColor(R.color.blue)));
            builder.appendText("  ");
            // 设置星期
            String dayOfWeek = DateFormatUtils.getWeekDay(mActivity, date, false);
            builder.append(new StyledTextBuilder(dayOfWeek).setColor(getResources().getColor(R.color.blue)));
            // 如果是今天、明天或后天，则显示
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
        // Uses the device's default time zone. At 17:59 the default stays today; from 18:00 on it
        // becomes tomorrow, keeping the current time of day.
        Calendar calendar = Calendar.getInstance();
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
        // Cancelled pickers fall through, so every field keeps its current value.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CALENDAR:
                    selectedDate = CalendarSelectActivity.getActivityResult(data).date;//返回的选择时间转换结果
                    Spanned dateText = buildDateText(selectedDate);
                    timeView.setText(dateText);
                    break;
                case REQUEST_DEPARTURE_LIST:
                    // 选择出发站
                    String oldStationName = startStationView.getText().toString().trim();
                    startStation = AirportDepartureListActivity.getActivityResult(data).station;
                    // 如果新选择的机场和当前的一样，则不处理
                    boolean isDiff = startStation != null && !oldStationName.equals(startStation.name);
                    if (isDiff) {
                        // The order matters: first show and cache the new airport, then clear the
                        // arrival city that belonged to the old one, then fetch cities using
                        // startStation.name.
                        setStartStation(startStation);
                        setArriveCityName("");
                        requestCities();
                    }
                    break;
                case REQUEST_ARRIVE_CITY_LIST:
                    // 选择到达城市
                    String reachCity = AirportArriveCityListActivity.getActivityResult(data).cityName;
                    // The picked city is shown and cached as returned, with no comparison to the
                    // current one.
                    setArriveCityName(reachCity);
                    break;
            }
        }
    }

    /**
     * 设置始发站
     * @param ticketSelector 始发站信息
     */
    private void setStartStation(AirportStation ticketSelector) {
        // Dereferences name, so the caller must pass a non-null station.
        startStationView.setText(ticketSelector.name);
        AirportBusCache.saveStartStation(mActivity, ticketSelector);
    }

    /**
     * 设置到达城市
     */
    private void setArriveCityName(String arriveCity) {
        // Passing "" also stores "" in the cache, so the next fresh build finds an empty name and
        // shows the hint.
        arriveStationView.setText(arriveCity);
        AirportBusCache.saveArriveCityName(mActivity, arriveCity);
    }

    /**
     * 请求城市列表
     */
    private void requestCities() {
        GetAirportDptArrCitys.ReqBody request = new GetAirportDptArrCitys.ReqBody();
        // The airport name goes into queryType, and lineType "2" marks this departure-from-airport
        // search. The fragment is passed twice to DepartureCitiesRequest. The method is only
        // reached after isDiff confirmed startStation is non-null.
        request.queryType = startStation.name;
        request.lineType = "2";
        DepartureCitiesRequest departureCitiesRequest = new DepartureCitiesRequest(this,this, request);
        departureCitiesRequest.startRequest();
    }
}
