/*
 * Builds the airport-bus form where the user picks a departure airport, an arrival city and a
 * travel date. Airport and city come from the AirportBusParams passed in, or else from
 * AirportCache; the date comes from the params, or else a default. Tapping a row hands off to a
 * listener object, and results come back through onActivityResult keyed by the request codes here.
 * A new departure airport is cached, clears the arrival city and triggers requestCities, while a
 * new arrival city is only shown and cached. The root view is inflated once and reused on later
 * onCreateView calls.
 */
package com.gartetec.bus.airportbus.airportdeparture;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.bus.airportbus.AirportBusParams;
import com.gartetec.bus.airportbus.AirportCache;
import com.gartetec.bus.airportbus.airportlist.AirportCity;
import com.gartetec.common.calendar.CalendarSelectActivity;
import com.gartetec.core.BaseFragment;
import com.gartetec.webservice.busqueryhandler.GetAirportDptArrCitys;

import java.util.Calendar;
import java.util.Date;

import date.DateFormatOptions;
import date.DateUtils;
import destination.DestinationParams;
import app.text.StyledTextBuilder;
import app.text.SpannedTextBuilder;

/**
 * 机场大巴出发确认
 */
public class AirportBusDepartureFragment extends BaseFragment {

    private AirportBusParams params;

    /**
     * Request codes that onActivityResult matches to tell the three pickers' results apart.
     */
    private static final int REQUEST_CODE_DATE = 101;
    private static final int REQUEST_CODE_ARRIVE_CITY = 106;
    private static final int REQUEST_CODE_START_AIRPORT = 105;

    /** 选择的开始机场 */
    AirportCity departureSite;
    /** 出发机场 */
    TextView startStationView;
    /** 到达城市 */
    TextView arriveStationView;
    private TextView timeView;
    /** 选择的时间 */
    Date date;
    private static final String EVENT_ID = "cbd_076";
    /**
     * 新建实例
     */
    public static AirportBusDepartureFragment newInstance(DestinationParams destinationParams) {
        AirportBusDepartureFragment fragment = new AirportBusDepartureFragment();
        // With null params no arguments are set, and onCreate then leaves params null.
        if (destinationParams != null) {
            Bundle args = new Bundle();
            args.putSerializable("params", destinationParams);
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null && args.getSerializable("params") != null) {
            // The object stored by newInstance is read back here as AirportBusParams.
            params = (AirportBusParams) args.getSerializable("params");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates and wires the view only once; later calls return the cached mRootView with its
        // fields intact.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_airport_bus, container, false);
            ((TextView) mRootView.findViewById(R.id.tv_start_title)).setText(getString(R.string.airport_bus_depart_airport));
            ((TextView) mRootView.findViewById(R.id.tv_arrive_title)).setText(getString(R.string.airport_bus_arrive_city));
            ((ImageView) mRootView.findViewById(R.id.iv_start)).setImageResource(R.drawable.ic_arrive_airport);
            ((ImageView) mRootView.findViewById(R.id.iv_arrive)).setImageResource(R.drawable.ic_airport_bus_city);

            //出发机场
            startStationView = mRootView.findViewById(R.id.tv_start_station);
            startStationView.setHint(R.string.airport_bus_tips_no_start_airport);
            // A non-empty departure city in params takes precedence over the cached airport; the
            // AirportCity is built from the params' city, code and name.
            if (params != null && !TextUtils.isEmpty(params.departureCity)) {//表示从目的地返回
                departureSite = new AirportCity();
                departureSite.cityName = params.departureCity;
                departureSite.code = params.airportCode;
                departureSite.name = params.airportName;
            } else {
                //读取最后选择的出发机场
                departureSite = AirportCache.getDepartureAirport(mActivity);
            }
            // When the cache yields no airport, the hint stays visible.
            if (departureSite != null) {
                startStationView.setText(departureSite.name);
            }

           arriveStationView = mRootView.findViewById(R.id.tv_arrive_station);
            arriveStationView.setHint(R.string.airport_bus_tips_no_arrive_city);
            String arriveCity = "";
            // Same precedence as the airport: params first, otherwise the last cached city; an
            // empty result leaves the hint showing.
            if (params != null && !TextUtils.isEmpty(params.arriveCity)){
                //表示从目的地返回
                arriveCity = params.arriveCity;
            } else {
                arriveCity = AirportCache.getArriveCity(mActivity);
            }
            if (!TextUtils.isEmpty(arriveCity))
                arriveStationView.setText(arriveCity);


            mRootView.findViewById(R.id.ll_start_station).setOnClickListener(new StartStationClickListener(this));
            mRootView.findViewById(R.id.ll_arrive_station).setOnClickListener(new StationsClickListener(this));
            mRootView.findViewById(R.id.tv_date_warning).setVisibility(View.GONE);
            mRootView.findViewById(R.id.ll_set_time).setOnClickListener(new DateSelectListener(this));
            mRootView.findViewById(R.id.bt_airport_bus_sure).setOnClickListener(new ConfirmClickListener(this));

            timeView = mRootView.findViewById(R.id.tv_set_time);
            // A date in params is shown as it is; otherwise setDefaultDate picks today or
            // tomorrow.
            if (params != null && params.departureDate != null) {
                date = params.departureDate;
                timeView.setText(buildDateText(date));
            } else {
                setDefaultDate();
            }
        }
        return mRootView;
    }
    private Spanned buildDateText(Date date) {
        // Returns null for a null date, which the TextView shows as empty text.
        if (date == null) {
            return null;
        }
        SpannedTextBuilder builder = new SpannedTextBuilder();
        DateFormatOptions formatOptions = new DateFormatOptions(getContext());
        formatOptions.setFormat(0
                ,R.string.month, R.string.day);
        String dateString = DateUtils.format(date, formatOptions);
        builder.append(new StyledTextBuilder(dateString).textColor(ContextCompat.getColor(mActivity, R.color.blue)));
        builder.append("  ");
        String weekText = DateUtils.getWeekText(mActivity, date, false);
         builder.append(new StyledTextBuilder(weekText).textColor(ContextCompat.getColor(mActivity, R.color.blue)));
        // Relative text is added only when the date is 0, 1 or 2 days from now. A date two days
        // ahead gets month/day, weekday and a relative label; three days ahead gets only the first
        // two.
        int diff = DateUtils.daysBetween(new Date(), date);
        if (diff == 0 || diff == 1 || diff == 2) {
            String diffString = DateUtils.getRelativeDayText(date, false);
            builder.append("  ");
            builder.append(new StyledTextBuilder(diffString).textColor(ContextCompat.getColor(mActivity, R.color.blue)));
        }
        return builder.build();
    }

    /** 设置默认时间，18点以后默认为第二天. */
    private void setDefaultDate() {
        Calendar calendar = Calendar.getInstance();
        // Example: at 19:30 the default becomes tomorrow, and at 17:59 it stays today;
        // Calendar.add rolls over month and year ends.
        if (calendar.get(Calendar.HOUR_OF_DAY) >= 18) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        date = calendar.getTime();
        timeView.setText(buildDateText(date));
    }

    /**
     * 设置出发机场并保存.
     *
     * @param departureAirport
     */
    private void updateDepartureSite(AirportCity departureAirport) {
        startStationView.setText(departureAirport.name);
        // Persists the choice so that the next launch without params starts from it.
        AirportCache.saveDepartureAirport(mActivity, departureAirport);
    }
    /**
     * 设置到达城市并保存.
     *
     * @param arriveCity
     */
    private void updateArriveCity(String arriveCity) {
        arriveStationView.setText(arriveCity);
        // Cached like the airport so that a later launch restores it.
        AirportCache.saveArriveCity(mActivity, arriveCity);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers change nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_DATE:
                    CalendarSelectActivity.CalendarResult result = CalendarSelectActivity.getActivityResult(data);
                    date = result.selectedDate;
                    timeView.setText(buildDateText(date));
                    break;

                case REQUEST_CODE_START_AIRPORT:
                    // The previous name is read from the text view before departureSite is
                    // replaced, so picking the same airport again keeps the arrival city.
                    String previous = startStationView.getText().toString().trim();
                    departureSite = AirportDepartureListActivity.getActivityResult(data).departureSite;
                    if (departureSite != null && !previous.equals(departureSite.name)) {
                        updateDepartureSite(departureSite);//更新
                        // The arrival city depends on the airport, so it is cleared before new
                        // cities are requested.
                        updateArriveCity("");//重新选择起飞城市
                        requestCities();
                    }
                    break;

                case REQUEST_CODE_ARRIVE_CITY:
                    AirportArriveCityListActivity.ArriveCityResult arriveCityResult = AirportArriveCityListActivity.getActivityResult(data);
                    // Shows and caches the chosen city; no new request is sent for this.
                    updateArriveCity(arriveCityResult.cityName);
                    break;
            }
        }
    }
    private void requestCities() {
        GetAirportDptArrCitys.ReqBody requestBody = new GetAirportDptArrCitys.ReqBody();
        // Sends the departure airport name as queryType, the same way
        // AirportArriveCityListActivity builds its request.
        requestBody.queryType = departureSite.name;//出发机场
        requestBody.lineType = "2";
        new DepartureCityTask(this, this, requestBody).startRequest();
    }
}
