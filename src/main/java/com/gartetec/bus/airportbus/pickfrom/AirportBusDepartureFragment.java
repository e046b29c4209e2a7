/*
 * Runs the airport bus search form: departure airport, arrival city and travel date, then opens
 * the lines list with those values. Initial values come from the passed AirportBusParams when
 * present, otherwise the airport and city come from AirportBusCityCache and the date from a
 * default rule. Each field opens a picker activity for result, and onActivityResult writes the
 * returned value into both the binding and the fields, caching airport and city for next time.
 * Changing the airport clears the arrival city and asks the server for that airport's arrival
 * cities, filling in the city when exactly one comes back. The empty-field checks read the
 * displayed texts.
 */
package com.gartetec.bus.airportbus.pickfrom;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.databinding.AirportBusBinding;
import app.text.StyledTextBuilder;
import app.text.SpannedTextBuilder;
import dateformat.DateFormatConfig;
import date.DateUtils;

import com.gartetec.R;
import com.gartetec.androidcommon.ui.ToastUtils;
import com.gartetec.bus.airportbus.AirportBusCityCache;
import com.gartetec.bus.airportbus.AirportBusParams;
import com.gartetec.bus.airportbus.AirportLinesListActivity;
import com.gartetec.hybrid.entity.utils.airportbus.AirportSite;
import com.gartetec.hybrid.ui.airportbus.pickfrom.ArriveCityListActivity;
import com.gartetec.hybrid.ui.airportbus.pickfrom.StartAirportListActivity;
import com.gartetec.common.calendar.CalendarParams;
import com.gartetec.common.calendar.CalendarSelectActivity;
import com.gartetec.core.BaseFragment;
import com.gartetec.projectcommon.track.TrackUtils;
import com.gartetec.projectcommon.webservice.threadtask.HttpTask;
import com.gartetec.projectcommon.webservice.threadtask.SuccessContent;
import com.gartetec.webservice.busqueryhandler.GetAirportDptArrCitys;

import java.util.Calendar;
import java.util.Date;

public class AirportBusDepartureFragment extends BaseFragment {

    /**
     * Page id passed with every trackEvent call from this form.
     */
    private static final String TRACK_PAGE_ID = "cbd_076";
    /**
     * Request codes let onActivityResult tell the three pickers' results apart.
     */
    private static final int REQUEST_CALENDAR = 101;
    private static final int REQUEST_DEPARTURE_AIRPORT = 105;
    private static final int REQUEST_ARRIVE_CITY = 106;

    private AirportBusParams params;
    /**
     * Always set once onCreateView has run, either from params or by setDefaultDate, so the
     * calendar and the search receive a date.
     */
    private Date departureDate;
    /**
     * May be null while the airport text is non-empty; the calendar click checks both, and the
     * search click falls back to empty strings.
     */
    private AirportSite departureAirport;
    private AirportBusBinding binding;

    /**
     * Arguments are only attached when params are given; without them onCreate leaves params null
     * and onCreateView uses the cache and the default date.
     */
    public static AirportBusDepartureFragment newInstance(AirportBusParams airportBusParams) {
        AirportBusDepartureFragment fragment = new AirportBusDepartureFragment();
        if (null != airportBusParams) {
            Bundle args = new Bundle();
            args.putSerializable("params", airportBusParams);
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (null != args && null != args.getSerializable("params")) {
            params = (AirportBusParams) args.getSerializable("params");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built once; when onCreateView runs again the stored root is returned, so
        // listeners and defaults are not reapplied and the current values are kept.
        if (mRootView == null) {
            binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.fragment_airport_bus, container, false);
            mRootView = binding.getRoot();
            binding.departureAirportLabel.setText(getString(R.string.airport_bus_depart_airport));
            binding.arriveCityLabel.setText(getString(R.string.airport_bus_arrive_city));

            binding.arriveIcon.setImageResource(R.drawable.ic_arrive_airport);
            binding.cityIcon.setImageResource(R.drawable.ic_airport_bus_city);
            // 初始化机场名称
            binding.departureAirportText.setHint(R.string.airport_bus_tips_no_start_airport);
            // Params are only used for the airport when they carry a city name; params with an
            // airport name but no city fall back to the cached airport.
            if (params != null && !TextUtils.isEmpty(params.cityName)) {
                // 从参数带过来的
                departureAirport = new AirportSite();
                departureAirport.city = params.cityName;
                departureAirport.siteName = params.siteName;
                departureAirport.siteDisplayName = params.airportName;
            } else {
                // 上次的
                departureAirport = AirportBusCityCache.getDepartureAirport(mActivity);
            }
            // With no airport known, the text stays empty and the hint shows.
            if (departureAirport != null) {
                binding.departureAirportText.setText(departureAirport.siteDisplayName);
            }

            // 初始化到达城市
            binding.arriveCityText.setHint(R.string.airport_bus_tips_no_arrive_city);
            String arriveCity;
            // The arrival city is chosen independently of the airport source, so params may supply
            // one while the cache supplies the other.
            if (params != null && !TextUtils.isEmpty(params.arriveCity)) {
                // 从参数带过来的
                arriveCity = params.arriveCity;
            } else {
                // 上次的
                arriveCity = AirportBusCityCache.getArriveCity(mActivity);
            }
            if (!TextUtils.isEmpty(arriveCity)) {
                binding.arriveCityText.setText(arriveCity);
            }

            // 选择出发机场
            binding.departureAirportLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TrackUtils.trackEvent(mActivity, TRACK_PAGE_ID, "chufajichang");
                    StartAirportListActivity.startActivityForResult(
                            AirportBusDepartureFragment.this, departureAirport, REQUEST_DEPARTURE_AIRPORT);
                }
            });

            // 选择到达城市
            binding.arriveCityLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TrackUtils.trackEvent(mActivity, TRACK_PAGE_ID, "daodachengshi");
                    // This check reads the displayed text; departureAirport is passed to the
                    // picker as it stands.
                    if (TextUtils.isEmpty(binding.departureAirportText.getText().toString().trim())) {
                        ToastUtils.highlightEmpty(binding.departureAirportText);
                        ToastUtils.showToast(mActivity, R.string.airport_bus_tips_no_start_airport);
                        return;
                    }
                    // The current text, empty when none, is handed to the picker as the city it
                    // starts from.
                    String currentCity = binding.arriveCityText.getText().toString().trim();
                    // 到达城市
                    ArriveCityListActivity.startActivityForResult(
                            AirportBusDepartureFragment.this, departureAirport, currentCity, REQUEST_ARRIVE_CITY);
                }
            });
            // 提示
            binding.tipsView.setVisibility(View.GONE);

            // 选择出发时间
            binding.departureDateLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 1.保证出发机场已选择
                    TrackUtils.trackEvent(mActivity, TRACK_PAGE_ID, "chufatime");
                    String departureAirportText = binding.departureAirportText.getText().toString().trim();
                    // Also needs the AirportSite object, because its city is passed to the
                    // calendar.
                    if (TextUtils.isEmpty(departureAirportText) || departureAirport == null) {
                        ToastUtils.highlightEmpty(binding.departureAirportText);
                        ToastUtils.showToast(mActivity, R.string.airport_bus_tips_no_start_airport);
                        return;
                    }

                    // 2.启动日期选择页
                    CalendarParams calendarParams = new CalendarParams(
                            12, departureDate, departureAirport.city);
                    CalendarSelectActivity.startActivityForResult(AirportBusDepartureFragment.this,
                            REQUEST_CALENDAR, calendarParams);
                }
            });

            // 查询
            binding.searchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TrackUtils.trackEvent(mActivity, TRACK_PAGE_ID, "chaxun");
                    // The displayed airport name is sent as aliasName, separately from the site
                    // name taken from departureAirport.
                    String departAirport = binding.departureAirportText.getText().toString().trim();
                    if (TextUtils.isEmpty(departAirport)) {
                        ToastUtils.highlightEmpty(binding.departureAirportText);
                        ToastUtils.showToast(mActivity, R.string.airport_bus_tips_no_start_airport);
                        return;
                    }
                    String arriveCity = binding.arriveCityText.getText().toString().trim();
                    if (TextUtils.isEmpty(arriveCity)) {
                        ToastUtils.highlightEmpty(binding.arriveCityText);
                        ToastUtils.showToast(mActivity, R.string.airport_bus_tips_no_arrive_city);
                        return;
                    }

                    AirportLinesListActivity.LinesQueryParams bundle = new AirportLinesListActivity.LinesQueryParams();
                    // When no AirportSite object exists, city, airport name and site code are all
                    // sent as empty strings.
                    if (departureAirport != null) {
                        bundle.cityName = departureAirport.city;
                        bundle.airportName = departureAirport.siteName;
                    } else {
                        bundle.cityName = "";
                        bundle.airportName = "";
                    }
                    bundle.airportCityName = arriveCity;
                    bundle.aliasName = departAirport;
                    bundle.travelDate = departureDate;// 日期
                    bundle.siteCode = departureAirport == null ? "" : departureAirport.siteCode;
                    // 启动线路列表页
                    AirportLinesListActivity.startActivity(mActivity, bundle);
                }
            });

            // 默认日期
            if (null != params && null != params.departureDate) {
                departureDate = params.departureDate;
                Spanned spanned = buildDateText(departureDate);
                binding.dateText.setText(spanned);
            } else {
                setDefaultDate();
            }
        }
        return mRootView;
    }

    /**
     * Builds coloured text made of the formatted month and day, two spaces, the weekday text, and,
     * for dates up to two days ahead, a relative label; a null date yields null, which clears the
     * view.
     */
    private Spanned buildDateText(Date date) {
        if (date == null) {
            return null;
        }
        SpannedTextBuilder spanBuilder = new SpannedTextBuilder();
        DateFormatConfig dateFormatConfig = new DateFormatConfig(getContext());
        dateFormatConfig.setLabels(0, R.string.month, R.string.day);
        String birthdayText = DateUtils.format(date, dateFormatConfig);
        spanBuilder.append(new StyledTextBuilder(birthdayText)
                .setColor(ContextCompat.getColor(mActivity, R.color.primary)));

        spanBuilder.append("  ");
        String weekText = DateUtils.format(mActivity, date, false);
        spanBuilder.append(new StyledTextBuilder(weekText).setColor(ContextCompat.getColor(mActivity, R.color.primary)));
        // 如果是今天、明天、后天，额外添加一些日期信息
        Date today = new Date();
        int days = DateUtils.daysBetween(today, date);
        // Only day differences of 0, 1 or 2 add the label; for example, a date three days ahead,
        // or one in the past, shows just the date and weekday.
        if (days == 0 || days == 1 || days == 2) {
            String relativeDateText = DateUtils.format(date, false);
            spanBuilder.append("  ");
            spanBuilder.append(new StyledTextBuilder(relativeDateText)
                    .setColor(ContextCompat.getColor(mActivity, R.color.primary)));
        }
        return spanBuilder.build();
    }

    private void setDefaultDate() {
        Calendar c = Calendar.getInstance();
        // From 18:00 local time the default moves to the next day: at 18:30 it gives tomorrow, at
        // 17:59 today; the time of day is kept.
        if (c.get(Calendar.HOUR_OF_DAY) >= 18) {
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        departureDate = c.getTime();
        binding.dateText.setText(buildDateText(departureDate));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves every field and cached value unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        Spanned spanned;
        switch (requestCode) {
            case REQUEST_CALENDAR:   //回日期
                departureDate = CalendarSelectActivity.getActivityResult(data).date;
                spanned = buildDateText(departureDate);
                binding.dateText.setText(spanned);
                break;
            case REQUEST_DEPARTURE_AIRPORT: //回机场
                // The old text is read before the field is replaced so that an actual change can
                // be detected.
                String oldSiteName = binding.departureAirportText.getText().toString().trim();
                // departureAirport takes the returned site before the check, even when the name is
                // unchanged.
                departureAirport = StartAirportListActivity.getActivityResult(data).site;
                // The display, cache and arrival city are only touched when a site came back and
                // its display name differs from what was shown.
                if (departureAirport != null && !oldSiteName.equals(departureAirport.siteDisplayName)) {
                    applyDepartureAirport(departureAirport);
                    // The old airport's arrival city is cleared, and the empty value cached,
                    // before the reload may fill in a new one.
                    showArriveCity("");// 重置“到达城市”
                    loadArriveCities();
                }
                break;
            case REQUEST_ARRIVE_CITY: //回到达城市
                String city = ArriveCityListActivity.getActivityResult(data);
                showArriveCity(city);
                break;
        }
    }

    /**
     * 机场变更
     */
    private void applyDepartureAirport(AirportSite info) {
        binding.departureAirportText.setText(info.siteDisplayName);

        // 记忆到缓存以备下次默认
        AirportBusCityCache.saveDepartureAirport(mActivity, info);
    }

    /**
     * 到达城市变更
     */
    private void showArriveCity(String city) {
        // The value is cached as given, so an empty string clears the remembered city as well.
        binding.arriveCityText.setText(city);

        // 记忆到缓存以备下次默认
        AirportBusCityCache.saveArriveCity(mActivity, city);
    }

    /**
     * 加载到达城市
     */
    private void loadArriveCities() {
        // Uses the same request fields as the arrival city list screen's loadCities, built from
        // the newly applied airport.
        GetAirportDptArrCitys.ReqBody reqBody = new GetAirportDptArrCitys.ReqBody();
        reqBody.siteName = departureAirport.siteName;
        reqBody.cityName = departureAirport.city;
        reqBody.queryType = departureAirport.siteDisplayName;
        reqBody.lineType = "2";
        new HttpTask<GetAirportDptArrCitys.ResBody>(this, reqBody) {
            @Override
            protected void onSuccess(SuccessContent<GetAirportDptArrCitys.ResBody> responseContent) {
                super.onSuccess(responseContent);
                GetAirportDptArrCitys.ResBody resBody = responseContent.getResponse().getBody();
                // Only a single returned city is filled in automatically; zero or several leave
                // the field empty for the user to choose.
                if (resBody.airportCityList != null && resBody.airportCityList.size() == 1) {
                    String arriveCity = resBody.airportCityList.get(0).name;
                    AirportBusDepartureFragment.this.showArriveCity(arriveCity);
                }
            }
        }.startRequest();
    }
}
