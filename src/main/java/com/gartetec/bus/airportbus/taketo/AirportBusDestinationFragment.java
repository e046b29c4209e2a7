/*
 * Lets the user set a departure city, a destination airport site and a travel date for an airport
 * bus search, then opens the line list. Starting values come from the AirportBusParams arguments
 * when present, and from AirportBusCityCache otherwise. Each row opens a picker activity with its
 * own request code, and onActivityResult writes the picked value back to the view and to
 * departureDate or arriveSite. Picking a different city clears the airport and asks the service
 * whether that city has exactly one airport site, which is then selected automatically. The search
 * button passes the city text, arriveSite fields, the airport text and departureDate to
 * AirportLinesListActivity.
 */
package com.gartetec.bus.airportbus.taketo;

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

import app.text.StyledTextBuilder;
import app.text.SpannedTextBuilder;
import app.databinding.AirportBusBinding;
import dateformat.DateFormatConfig;
import date.DateUtils;

import com.gartetec.R;
import com.gartetec.androidcommon.ui.ToastUtils;
import com.gartetec.bus.airportbus.AirportBusCityCache;
import com.gartetec.bus.airportbus.AirportBusParams;
import com.gartetec.bus.airportbus.AirportLinesListActivity;
import com.gartetec.hybrid.entity.utils.airportbus.AirportSite;
import com.gartetec.hybrid.ui.airportbus.taketo.ArriveAirportListActivity;
import com.gartetec.hybrid.ui.airportbus.taketo.StartCityListActivity;
import com.gartetec.common.calendar.CalendarParams;
import com.gartetec.common.calendar.CalendarSelectActivity;
import com.gartetec.core.BaseFragment;
import com.gartetec.projectcommon.track.TrackUtils;
import com.gartetec.projectcommon.webservice.threadtask.HttpTask;
import com.gartetec.projectcommon.webservice.threadtask.SuccessContent;
import com.gartetec.webservice.busqueryhandler.GetAirportDptArrCitys;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 机场巴士：设置出发地和目的地
 */
public class AirportBusDestinationFragment extends BaseFragment {

    /**
     * Sent with every click tracked in this fragment.
     */
    private static final String EVENT_ID = "cbd_075";

    /**
     * The three request codes tell the pickers apart in onActivityResult.
     */
    private static final int REQUEST_CODE_DATE = 102; // 日历
    private static final int REQUEST_CODE_START_CITY = 103; // 出发城市
    private static final int REQUEST_CODE_DESTINATION = 104; // 机场站点

    /**
     * Created once, together with mRootView, in onCreateView.
     */
    private AirportBusBinding binding;

    /**
     * Read from the fragment arguments in onCreate; stays null when newInstance got null.
     */
    private AirportBusParams params;

    /**
     * The date shown in dateText. It is set in onCreateView from params or setDefaultDate,
     * replaced by the calendar result, and moved up to now before the calendar opens if it lies in
     * the past.
     */
    private Date departureDate;
    /**
     * The site whose display name fills arriveAirportInput; search reads its city and siteName.
     */
    private AirportSite arriveSite;

    /**
     * A null argument leaves the fragment without an arguments bundle, so the cached city and
     * airport are used.
     */
    public static AirportBusDestinationFragment newInstance(AirportBusParams arguments) {
        AirportBusDestinationFragment fragment = new AirportBusDestinationFragment();
        if (arguments != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("params", arguments);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null && bundle.getSerializable("params") != null) {
            params = (AirportBusParams) bundle.getSerializable("params");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When mRootView is already set, the stored view is returned and none of the setup below
        // runs again.
        if (mRootView == null) {
            binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.fragment_airport_bus, container, false);
            mRootView = binding.getRoot();

            // 出发城市
            binding.departCityLabel.setText(getString(R.string.airport_bus_depart_city));
            binding.arriveAirportLabel.setText(getString(R.string.airport_bus_arrive_airport));

            binding.departCityIcon.setImageResource(R.drawable.ic_airport_bus_city);
            binding.startAirportIcon.setImageResource(R.drawable.ic_start_airport);

            binding.startCityInput.setHint(R.string.airport_bus_tips_no_start_city);
            String startCity = null;
            // The argument city wins over the cached one; when both are empty only the hint shows.
            if (params != null && !TextUtils.isEmpty(params.startCity)) {
                startCity = params.startCity;
            } else {
                startCity = AirportBusCityCache.loadCachedCity(mActivity);
            }
            if (!TextUtils.isEmpty(startCity)) {
                binding.startCityInput.setText(startCity);
            }

            // 到达机场
            binding.arriveAirportInput.setHint(R.string.airport_bus_tips_no_arrive_airport);
            // Airport fields from params are used only when airportCityName is non-empty; siteName
            // and displayName are copied as given.
            if (params != null && !TextUtils.isEmpty(params.airportCityName)) {
                // 参数中带有机场时优先使用
                arriveSite = new AirportSite();
                arriveSite.city = params.airportCityName;
                arriveSite.siteName = params.airportSiteName;
                arriveSite.siteDisplayName = params.airportDisplayName;
            } else {
                arriveSite = AirportBusCityCache.loadCachedAirport(mActivity);
            }
            // When there is no site, the input keeps its hint.
            if (arriveSite != null) {
                binding.arriveAirportInput.setText(arriveSite.siteDisplayName);
            }

            // 城市选择
            binding.startCityRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TrackUtils.trackClick(mActivity, EVENT_ID, "chufachezhan");
                    // The current text is passed without trimming, unlike the airport and search
                    // handlers.
                    String startCity = binding.startCityInput.getText().toString();
                    StartCityListActivity.startActivityForResult(AirportBusDestinationFragment.this, startCity, REQUEST_CODE_START_CITY);
                }
            });

            // 机场选择
            binding.arriveAirportRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TrackUtils.trackClick(mActivity, EVENT_ID, "daodajichang");
                    // The airport picker needs a city: an empty city highlights the input and
                    // shows a toast instead.
                    String startCity = binding.startCityInput.getText().toString().trim();
                    if (validateStartCity(startCity)) {
                        ArriveAirportListActivity.startActivityForResult(AirportBusDestinationFragment.this, startCity, arriveSite, REQUEST_CODE_DESTINATION);
                    }
                }
            });

            // 乘车日期
            binding.dateRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TrackUtils.trackClick(mActivity, EVENT_ID, "chufatime");
                    String departCity = binding.startCityInput.getText().toString();
                    if (validateStartCity(departCity)) {
                        // Example: a stored date of yesterday is replaced by now before the
                        // calendar opens, while a date next week is kept.
                        Date startDate = new Date();
                        if (departureDate == null || departureDate.before(startDate)) {
                            // 当日期为空，或在当前时间之前时重置
                            departureDate = startDate;
                        }
                        // This local params shadows the field of the same name.
                        CalendarParams params = new CalendarParams(12,
                                departureDate, departCity);
                        CalendarSelectActivity.startActivityForResult(AirportBusDestinationFragment.this, REQUEST_CODE_DATE, params);
                    }
                }
            });

            // The transfer row is always hidden in this form.
            binding.transferRow.setVisibility(View.GONE);

            // 搜索
            binding.searchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TrackUtils.trackClick(mActivity, EVENT_ID, "chaxun");
                    String startCity = binding.startCityInput.getText().toString().trim();
                    if (validateStartCity(startCity)) {
                        // In this fragment the airport text is only set together with arriveSite,
                        // so non-empty text means arriveSite is non-null below.
                        String destination = binding.arriveAirportInput.getText().toString().trim();
                        if (TextUtils.isEmpty(destination)) {
                            ToastUtils.highlightView(binding.arriveAirportInput);
                            ToastUtils.showToast(mActivity, R.string.airport_bus_tips_no_arrive_airport);
                        } else {
                            AirportLinesListActivity.LinesQueryParams linesQueryParams = new AirportLinesListActivity.LinesQueryParams();
                            linesQueryParams.cityName = startCity; // 出发城市
                            linesQueryParams.airportCityName = arriveSite.city; // 机场所在城市
                            linesQueryParams.stationName = arriveSite.siteName; // 机场站点名
                            // The trimmed text on screen is sent as the airport alias.
                            linesQueryParams.aliasName = destination; // 机场显示名称
                            linesQueryParams.travelDate = departureDate;
                            AirportLinesListActivity.startActivity(mActivity, linesQueryParams);
                        }
                    }
                }
            });

            // 设置日期
            if (params != null && params.departDate != null) {
                // 参数中带有乘车日期时优先使用
                departureDate = params.departDate;
                Spanned date = buildDateText(departureDate);
                binding.dateText.setText(date);
            } else {
                setDefaultDate();
            }
        }
        return mRootView;
    }

    /**
     * Returns null for a null date. Otherwise it joins the formatted date and the
     * context-formatted date, separated by two spaces and both coloured primary. A third
     * short-form part is added only when daysBetween gives 0, 1 or 2. For example, a distance of 1
     * gives three parts, while 3 or any negative value gives two.
     */
    private Spanned buildDateText(Date date) {
        Spanned result = null;
        if (date != null) {
            SpannedTextBuilder spannableBuilder = new SpannedTextBuilder();

            DateFormatConfig format = new DateFormatConfig(getContext());
            format.setFieldLabels(0, R.string.month, R.string.day);
            String firstLine = DateUtils.formatDate(date, format);
            StyledTextBuilder colorSpan = new StyledTextBuilder(firstLine).setColor(ContextCompat.getColor(mActivity, R.color.primary));
            spannableBuilder.append(colorSpan);
            spannableBuilder.append("  ");

            String secondLine = DateUtils.formatDateWithContext(mActivity, date, false);
            colorSpan = new StyledTextBuilder(secondLine).setColor(ContextCompat.getColor(mActivity, R.color.primary));
            spannableBuilder.append(colorSpan);

            // 如果乘车时间在三天内（包括今天）则添加提示（明天）
            int distance = DateUtils.daysBetween(new Date(), date);
            if (distance == 0 || distance == 1 || distance == 2) {
                String thirdLine = DateUtils.formatDateShort(date, false);
                spannableBuilder.append("  ");
                colorSpan = new StyledTextBuilder(thirdLine).setColor(ContextCompat.getColor(mActivity, R.color.primary));
                spannableBuilder.append(colorSpan);
            }

            result = spannableBuilder.build();
        }
        return result;
    }

    /**
     * 设置默认日期：晚上18点后显示明天
     */
    private void setDefaultDate() {
        // The hour is read in GMT+8 and the time of day is kept. For example, at 19:30 the default
        // becomes tomorrow at 19:30, while at 17:59 it stays today.
        Calendar sDate = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        int hour = sDate.get(Calendar.HOUR_OF_DAY);
        if (hour >= 18) {
            sDate.add(Calendar.DAY_OF_MONTH, 1);
        }
        departureDate = sDate.getTime();
        Spanned date = buildDateText(departureDate);
        binding.dateText.setText(date);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers change nothing, so the current values stay.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_START_CITY: {
                    // 设置出发城市
                    String city = data.getStringExtra("params");
                    String lastCity = binding.startCityInput.getText().toString().trim();
                    // Picking the same city as the trimmed current text does nothing and keeps the
                    // airport; a null city counts as different.
                    if (!lastCity.equals(city)) {
                        AirportBusCityCache.saveCity(mActivity, city);
                        binding.startCityInput.setText(city);
                        // 清空当前机场
                        setArriveSite(null);
                        loadArriveSiteIfUnique();
                    }
                }
                break;
                case REQUEST_CODE_DATE: {
                    // 显示出发日期
                    departureDate = CalendarSelectActivity.getActivityResult(data).date;
                    Spanned date = buildDateText(departureDate);
                    binding.dateText.setText(date);
                }
                break;
                case REQUEST_CODE_DESTINATION: {
                    // 设置机场（到达）
                    ArriveAirportListActivity.ResultParams result =
                            ArriveAirportListActivity.getActivityResult(data);
                    setArriveSite(result.airportSite);
                }
                break;
                default:
                    break;
            }
        }
    }

    /**
     * 设置机场，显示名称，并保存到缓存
     */
    private void setArriveSite(AirportSite aSite) {
        // Keeps the field, the input text and the cache in step; null clears the text to empty and
        // passes null to saveAirport.
        arriveSite = aSite;
        binding.arriveAirportInput.setText(arriveSite == null ? "" : arriveSite.siteDisplayName);
        AirportBusCityCache.saveAirport(mActivity, arriveSite);
    }

    /**
     * Rejects only an empty string; it highlights the city input and shows a toast before
     * returning false.
     */
    private boolean validateStartCity(String startCity) {
        boolean result = true;
        if (TextUtils.isEmpty(startCity)) {
            ToastUtils.highlightView(binding.startCityInput);
            ToastUtils.showToast(mActivity, R.string.airport_bus_tips_no_start_city);
            result = false;
        }
        return result;
    }

    /**
     * 当出发城市只有一个机场站点时直接设置该站点
     */
    private void loadArriveSiteIfUnique() {
        GetAirportDptArrCitys.ReqBody reqBody = new GetAirportDptArrCitys.ReqBody();
        // The untrimmed city text is sent as queryType, with lineType "3".
        reqBody.queryType = binding.startCityInput.getText().toString();
        reqBody.lineType = "3";
        new HttpTask<GetAirportDptArrCitys.ResBody>(this, reqBody) {
            @Override
            protected void onSuccess(SuccessContent<GetAirportDptArrCitys.ResBody> successContent) {
                super.onSuccess(successContent);
                GetAirportDptArrCitys.ResBody resBody = successContent.getResponse().getBody();
                // A site is selected only when there is exactly one city with exactly one site.
                // For example, one city with two sites leaves the airport empty for the user to
                // pick.
                if (resBody.airportCityList != null && resBody.airportCityList.size() == 1) {
                    GetAirportDptArrCitys.AirportCity airportCity = resBody.airportCityList.get(0);
                    if (airportCity.sites != null && airportCity.sites.size() == 1) {
                        GetAirportDptArrCitys.Site site = airportCity.sites.get(0);
                        AirportSite selectedSite = new AirportSite();
                        selectedSite.city = airportCity.name;
                        selectedSite.siteName = site.siteName;
                        selectedSite.siteDisplayName = site.siteDisplayName;
                        setArriveSite(selectedSite);
                    }
                }
            }
        }.startRequest();
    }

}
