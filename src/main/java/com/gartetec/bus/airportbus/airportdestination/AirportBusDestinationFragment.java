/*
 * Holds the airport bus search form: departure city, arrival airport and departure date. On first
 * view creation each field is filled from the passed arguments, falling back to AirportCache for
 * the city and airport and to a computed default for the date. Values picked on other screens come
 * back through onActivityResult, keyed by the three request codes, which updates the labels, the
 * fields and the cache. Changing the departure city clears the arrival airport and starts a new
 * destination request for the new city, so the previous airport is dropped.
 */
package com.gartetec.bus.airportbus.airportdestination;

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
import java.util.TimeZone;

import date.DateFormatOptions;
import date.DateUtils;
import destination.DestinationParams;
import app.text.StyledTextBuilder;
import app.text.SpannedTextBuilder;
import com.gartetec.androidcommon.utils.DensityUtils;

/**
 * 汽车票目的地Fragment.
 */
public class AirportBusDestinationFragment extends BaseFragment {

    /**
     * Each picker result is matched in onActivityResult by one of these three codes; a result with
     * any other code is ignored.
     */
    private static final int REQUEST_CODE_START_CITY = 103;
    private static final int REQUEST_CODE_ARRIVE_AIRPORT = 104;
    private static final int REQUEST_CODE_DATE = 102;
    TextView startStationView;
    TextView arriveStationView;
    /**
     * Departure date shown in timeView. It comes from the arguments, the default rule in
     * setDefaultDate, or the calendar result.
     */
    Date date;
    /**
     * Chosen arrival airport, or null when none is chosen. setArriveCity keeps this field, its
     * label and the cache in step.
     */
    AirportCity arriveCity;
    private static final String EVENT_ID = "cbd_075";
    /**
     * Stays null when the fragment was created without arguments, and every use checks for that.
     */
    private AirportBusParams params;
    private TextView timeView;

    public AirportBusDestinationFragment() {
    }

    /**
     * Arguments are stored under the "params" key only when non-null; otherwise onCreate leaves
     * params null and the view falls back to cached values.
     */
    public static AirportBusDestinationFragment newInstance(DestinationParams arguments) {
        AirportBusDestinationFragment fragment = new AirportBusDestinationFragment();
        if (arguments != null) {
            Bundle args = new Bundle();
            args.putSerializable("params", arguments);
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Read in onCreate so that params is set before onCreateView decides between argument
        // values and cached ones.
        if (arguments != null && arguments.getSerializable("params") != null) {
            params = (AirportBusParams) arguments.getSerializable("params");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and bound only once. Later calls return the kept root view as it
        // is, so the fields keep their current values and are not reset from the arguments or the
        // cache.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_airport_bus, container, false);
            // 起始地标题
            TextView tvStartTitle = mRootView.findViewById(R.id.tv_start_title);
            tvStartTitle.setText(getString(R.string.airport_bus_depart_city));
            TextView tvArriveTitle = mRootView.findViewById(R.id.tv_arrive_title);
            tvArriveTitle.setText(getString(R.string.airport_bus_arrive_airport));
            // 起始地城市图标
            ImageView ivStartCity = mRootView.findViewById(R.id.iv_start);
            ivStartCity.setImageResource(R.drawable.ic_airport_bus_city);
            //终点用机场图标
            ImageView ivEndAirport = mRootView.findViewById(R.id.iv_arrive);
            ivEndAirport.setImageResource(R.drawable.ic_start_airport);
            // 城市名称
            startStationView = mRootView.findViewById(R.id.tv_start_station);
            startStationView.setHint(R.string.airport_bus_tips_no_start_city);

            String startCity;
            // A non-empty start city in the arguments wins. A null or empty one falls back to the
            // last city saved in AirportCache.
            if (params != null && !TextUtils.isEmpty(params.startCity)) {
                startCity = params.startCity;
            } else {
                startCity = AirportCache.getStartCity(mActivity);
            }

            // With no city from either source, the label keeps the hint asking the user to pick a
            // start city.
            if (!TextUtils.isEmpty(startCity)) {
                startStationView.setText(startCity);
            }
            arriveStationView = mRootView.findViewById(R.id.tv_arrive_station);
            arriveStationView.setHint(R.string.airport_bus_tips_no_arrive_airport);
            // A non-empty arriveCode builds a new AirportCity from the three argument fields.
            // Otherwise the cached airport is used, and it may be null, which leaves the hint
            // showing.
            if (params != null && !TextUtils.isEmpty(params.arriveCode)) {
                arriveCity = new AirportCity();
                arriveCity.code = params.arriveCode;
                arriveCity.cityName = params.arriveCityName;
                arriveCity.name = params.arriveName;
            } else {
                arriveCity = AirportCache.getArriveAirport(mActivity);
            }

            if (arriveCity != null) {
                arriveStationView.setText(arriveCity.name);
            }

            // 点击修改站点
            LinearLayout llStartStation = mRootView.findViewById(R.id.ll_start_station);
            llStartStation.setOnClickListener(new StartCityClickListener(this));

            LinearLayout llArriveStation = mRootView.findViewById(R.id.ll_arrive_station);
            llArriveStation.setOnClickListener(new ArriveAirportClickListener(this));

            LinearLayout llDate = mRootView.findViewById(R.id.ll_set_time);
            llDate.setOnClickListener(new DateSelectListener(this));

            TextView tvDateWarning = mRootView.findViewById(R.id.tv_date_warning);
            tvDateWarning.setVisibility(View.GONE);
            View bt = mRootView.findViewById(R.id.bt_airport_bus_sure);
            bt.setOnClickListener(new StationsClickListener(this));
            timeView = mRootView.findViewById(R.id.tv_set_time);

            // A date in the arguments is shown as given. Without one, setDefaultDate picks today
            // or tomorrow.
            if (params != null && params.departDate != null) {
                date = params.departDate;
                timeView.setText(buildDateText(date));
            } else {
                setDefaultDate();
            }
        }
        return mRootView;
    }

    /**
     * Builds the blue date label: the formatted day with month and day units, two spaces, then the
     * time, and for near dates a relative-day word. Returns null for a null date, which clears the
     * label.
     */
    private Spanned buildDateText(Date date) {
        if (date == null) {
            return null;
        }
        SpannedTextBuilder sp = new SpannedTextBuilder();
        DateFormatOptions dateFormatOptions = new DateFormatOptions(getContext());
        dateFormatOptions.setUnitResIds(0, R.string.month, R.string.day);
        String ymd = DateUtils.formatDate(date, dateFormatOptions);
        sp.append(new StyledTextBuilder(ymd).setColor(ContextCompat.getColor(mActivity, R.color.blue)));
        sp.append("  ");
        String hour = DateUtils.formatTime(mActivity, date, false);
        sp.append(new StyledTextBuilder(hour).setColor(ContextCompat.getColor(mActivity, R.color.blue)));
        // A relative-day word is added only when daysBetween returns 0, 1 or 2. For example, a
        // result of 2 appends the word, while a result of 3 shows just the date and time.
        int differ = DateUtils.daysBetween(new Date(), date);
        if (differ == 0 || differ == 1 || differ == 2) {
            String diff = DateUtils.relativeDayText(date, false);
            sp.append("  ");
            sp.append(new StyledTextBuilder(diff).setColor(ContextCompat.getColor(mActivity, R.color.blue)));
        }
        return sp.build();
    }

    /**
     * Default date: the current moment in GMT+8, moved one day ahead from 18:00 on. At 19:30 the
     * hour is 19, so the date becomes tomorrow at 19:30. At 17:59 the hour is 17, so it stays
     * today. The time of day is kept in both cases.
     */
    private void setDefaultDate() {
        TimeZone timeZone = TimeZone.getTimeZone("GMT+8");
        Calendar cal = Calendar.getInstance(timeZone);
        // 如果当前时间已过18点，则设置默认出行日期为明天
        if (cal.get(Calendar.HOUR_OF_DAY) >= 18) {
            cal.add(Calendar.DATE, 1);
        }
        date = cal.getTime();
        timeView.setText(buildDateText(date));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers return another result code, and then every field stays unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_DATE: {
                    date = CalendarSelectActivity.getActivityResult(data).selectedDate;
                    Spanned spanned = buildDateText(date);
                    timeView.setText(spanned);
                    break;
                }
                case REQUEST_CODE_START_CITY:
                    AirportStartCityListActivity.SelectResult selectResult = AirportStartCityListActivity
                            .getActivityResult(data);
                    String selectedCity = selectResult.selectedCity;
                    // The displayed text is trimmed before it is compared, so picking the city
                    // already shown does nothing and the current arrival airport is kept.
                    if (!startStationView.getText().toString().trim().equals(selectedCity)) {
                        AirportCache.saveStartCity(mActivity, selectedCity);
                        startStationView.setText(selectedCity);
                        // The old arrival airport belongs to the old city, so it is cleared in the
                        // label and also saved as null in the cache before destinations are
                        // reloaded.
                        setArriveCity((AirportCity) null);
                        loadCities();// 在每次修改当前城市后需重新加载数据
                    }
                    break;
                case REQUEST_CODE_ARRIVE_AIRPORT:
                    AirportDestinationListActivity.SelectResult arriveResult = AirportDestinationListActivity
                            .getActivityResult(data);
                    setArriveCity(arriveResult.selectedCity);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * A null city sets an empty label, letting the hint show again, and stores null through
     * AirportCache.saveArriveAirport.
     */
    private void setArriveCity(AirportCity city) {
        arriveCity = city;
        arriveStationView.setText(arriveCity == null ? "" : arriveCity.name);
        AirportCache.saveArriveAirport(mActivity, arriveCity);
    }

    private boolean validateStartCity(String cityName) {
        boolean valid = true;
        if (TextUtils.isEmpty(cityName)) {
            valid = false;
            DensityUtils.markInvalid(startStationView);
            DensityUtils.showToast(mActivity, R.string.airport_bus_tips_no_start_city);
        }
        return valid;
    }

    /**
     * The query is built from the start city label as it is displayed, so the label must already
     * hold the new city when this runs. That is why onActivityResult calls this after setText.
     */
    private void loadCities() {
        GetAirportDptArrCitys.ReqBody reqBody = new GetAirportDptArrCitys.ReqBody();
        reqBody.queryType = startStationView.getText().toString();
        // The same lineType value is sent by both list activities.
        reqBody.lineType = "3";
        new AirportDestinationTask(this, this, reqBody).startRequest();
    }

}
