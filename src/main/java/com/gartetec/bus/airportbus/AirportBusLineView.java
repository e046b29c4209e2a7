/*
 * Renders one airport transport option (chartered bus, custom car, carpool or airport bus) as a
 * list row and sends a tap to the matching booking screen. bindData fills the name, description
 * and a styled price line, picks a type icon, and installs a click listener that captures the
 * Lines entry and the LinesQueryParams. Every open helper reads the trip direction from
 * params.airportName: empty means drop-off, going to the airport, and non-empty means pickup,
 * leaving it. Each helper maps cityName, airportCityName, airportName, stationName and aliasName
 * differently per direction. The tracking id from setEventId is read only when the row is tapped,
 * so it may be set before or after bindData.
 */
package com.gartetec.bus.airportbus;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import app.databinding.AirportBusLineBinding;
import date.DateUtils;
import app.text.StyledTextBuilder;
import app.text.SpannedTextBuilder;
import app.params.CommonStartParams;

import com.gartetec.R;
import com.gartetec.bus.buslist.BusSearchListActivity;
import com.gartetec.hybrid.project.airportbus.AirportBusProject;
import com.gartetec.hybrid.project.airportcharteredbus.AirportCharteredBusProject;
import com.gartetec.hybrid.project.carpooling.CarPoolingProject;
import com.gartetec.hybrid.project.customcar.CustomCarProject;
import com.gartetec.hybrid.ui.WebViewActivity;
import com.gartetec.projectcommon.track.TrackUtils;
import com.gartetec.projectcommon.utils.PriceFormatter;
import com.gartetec.webservice.airportcarhandler.GetAirportLines;

/**
 * 机场线路item。
 */
public class AirportBusLineView extends LinearLayout {

    private AirportBusLineBinding binding;
    private String trackEventId;

    public AirportBusLineView(Context context) {
        super(context);
        initView(context);
    }

    public AirportBusLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Inflates with attachToRoot true, so the layout's root becomes a child of this
        // LinearLayout.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_airport_bus_line, this, true);
    }

    public void bindData(final GetAirportLines.Lines lines, final AirportLinesListActivity.LinesQueryParams params) {
        binding.nameText.setText(lines .projectName);
        binding.descText.setText(lines.projectDesp);
        // The price line has three spans: a small currency symbol, the bold formatted price, then
        // a small suffix that differs for chartered lines.
        SpannedTextBuilder priceBuilder = new SpannedTextBuilder();
        priceBuilder.append(new StyledTextBuilder(getContext().getString(R.string.rmb_static_symbol))
                .color(ContextCompat.getColor(getContext(), R.color.airport_bus_price))
                .textSize(getContext().getResources().getDimensionPixelSize(R.dimen.text_size_hint)));

        priceBuilder.append(new StyledTextBuilder(PriceFormatter.format(lines .price)).textSize(getContext().getResources().getDimensionPixelSize(R.dimen.text_size_list))
                .style(Typeface.BOLD).color(ContextCompat.getColor(getContext(), R.color.airport_bus_price)));
        if (AirportCharteredBusProject.PROJECT_TYPE == lines.projectType) {
            priceBuilder.append(new StyledTextBuilder(getContext().getString(R.string.airport_line_price_chartered))
                    .textSize(getContext().getResources().getDimensionPixelSize(R.dimen.text_size_small)));
        } else {
            priceBuilder.append(new StyledTextBuilder(getContext().getString(R.string.airport_line_price_end_tip))
                    .textSize(getContext().getResources().getDimensionPixelSize(R.dimen.text_size_small)));
        }
        binding.priceText.setText(priceBuilder.build());
        // A project type matching none of the four branches gets no icon here and no action on
        // tap.
        if (AirportCharteredBusProject.PROJECT_TYPE == lines.projectType) {
            binding.typeImage.setImageResource(R.drawable.ic_airport_lines_chartered);
        } else if (CustomCarProject.PROJECT_TYPE == lines.projectType) {
            binding.typeImage.setImageResource(R.drawable.ic_airport_lines_custom);
        } else if (CarPoolingProject.PROJECT_TYPE == lines.projectType) {
            binding.typeImage.setImageResource(R.drawable.ic_airport_lines_pooling);
        } else if (AirportBusProject.PROJECT_TYPE == lines.projectType) {
            binding.typeImage.setImageResource(R.drawable.ic_airport_lines_bus);
        }
        // The listener captures the lines and params passed in, so a tap acts on the values from
        // the latest bindData call.
        setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                if (AirportCharteredBusProject.PROJECT_TYPE == lines.projectType) {
                    TrackUtils.trackClick(getContext(), trackEventId,"baochefangan");
                    openCharteredBus(params);
                } else if (CustomCarProject.PROJECT_TYPE == lines.projectType) {
                    TrackUtils.trackClick(getContext(), trackEventId,"kuaichefangan");
                    openCustomCar(params);
                } else if (CarPoolingProject.PROJECT_TYPE == lines.projectType) {
                    TrackUtils.trackClick(getContext(), trackEventId,"pinchefangan");
                    openCarPooling(params);
                } else if (AirportBusProject.PROJECT_TYPE == lines.projectType) {
                    TrackUtils.trackClick(getContext(), trackEventId,"bashifangan");
                    openBusSearch(params);
                }
            }
        });
    }

    private void openCarPooling(AirportLinesListActivity.LinesQueryParams params) {
        CarPoolingProject project = new CarPoolingProject();
        // Selects the carpool project's web page by index 1; the chartered helper uses page 0
        // instead.
        project.pageIndex = 1;
        if (TextUtils.isEmpty(params.airportName)) {
            // 送机
            project.pageParams.put("startCity", params.cityName);  // 始发
            project.pageParams.put("endCity", params.aliasName);    // 到达机场
            project.pageParams.put("flightCityName", params.airportCityName);    // 机场城市
            // serviceType 2 marks drop-off and 1 marks pickup, the same codes
            // AirportLinesListActivity sends in its query.
            project.pageParams.put("serviceType", String.valueOf(2));            // 送机
        } else {

            // 接机
            project.pageParams.put("startCity", params.aliasName);  // 到达机场
            project.pageParams.put("flightCityName", params.cityName);    // 机场城市
            project.pageParams.put("endCity", params.airportCityName);   // 到达
            project.pageParams.put("serviceType", String.valueOf(1));           // 接机
        }
        CommonStartParams webViewParams = new CommonStartParams(project);
        // Lets the web page close itself once the booking succeeds.
        webViewParams.finishOnSuccess = true;
        WebViewActivity.startActivity(getContext(), webViewParams);
    }

    private void openCustomCar(AirportLinesListActivity.LinesQueryParams params) {
        String arrCity;
        String arrStation;
        // The travel date goes straight to formatDate here with no null check, while isParamsValid
        // requires travelDate before AirportLinesListActivity can be launched.
        if (TextUtils.isEmpty(params.airportName)) {
            // 送机
            arrCity = params.cityName;  // 始发
            arrStation = params.stationName;    // 候车站
        } else {
            // 接机
            arrCity = params.airportName;  // 到达机场
            // For pickup, arrStation gets the airport city name rather than a station name.
            arrStation = params.airportCityName;
        }
        CustomCarProject.loadLinesInfo(getContext(), arrCity, arrStation, DateUtils.formatDate(params.travelDate), null);
    }

    private void openCharteredBus(AirportLinesListActivity.LinesQueryParams params) {
        AirportCharteredBusProject project = new AirportCharteredBusProject();
        project.pageIndex = 0;
        if (TextUtils.isEmpty(params.airportName)) {
            // 送机
            project.pageParams.put("city", params.cityName);  // 始发=下车地点
            project.pageParams.put("airportCity", params.airportCityName);    // 机场城市=到达机场
            project.pageParams.put("serviceType", String.valueOf(2));            // 送机-我要去
        } else {
            // 接机
            project.pageParams.put("city", params.airportCityName);   // 到达=上车地点
            project.pageParams.put("airportCity", params.cityName);    // 机场城市=出发机场
            project.pageParams.put("serviceType", String.valueOf(1));           // 接机-我要从
            // siteCode is sent only in the pickup direction.
            project.pageParams.put("siteCode", params.siteCode);   // 到达城市
        }
        project.pageParams.put("airportName", params.aliasName);
        // A null travel date is sent as an empty string rather than being left out.
        String date = params.travelDate == null ? "" : DateUtils.formatDate(params.travelDate);
        project.pageParams.put("startDate", date);
        CommonStartParams webViewParams = new CommonStartParams(project);
        webViewParams.finishOnSuccess = true;
        WebViewActivity.startActivity(getContext(), webViewParams);
    }

    private void openBusSearch(AirportLinesListActivity.LinesQueryParams params) {
        BusSearchListActivity.SearchParams searchParams = new BusSearchListActivity.SearchParams();
        // Drop-off searches from cityName to stationName as the end city. Pickup starts at the
        // airport as the start station in cityName and ends in airportCityName.
        if (TextUtils.isEmpty(params.airportName)) {
            // 送机
            searchParams.startCity = params.cityName;
            searchParams.endCity = params.stationName;
        } else {
            // 接机
            searchParams.startCity = params.cityName;
            searchParams.startStation = params.airportName;
            searchParams.endCity = params.airportCityName;
        }
        // aliasName goes as the remark in both directions, and projectType is fixed to the airport
        // bus type so the search list stays on that product.
        searchParams.remark = params.aliasName;
        searchParams.date = params.travelDate;
        searchParams.projectType = AirportBusProject.PROJECT_TYPE;
        BusSearchListActivity.startActivity(getContext(), searchParams);
    }

    public void setEventId(String eventId){
        trackEventId=eventId;
    }

}
