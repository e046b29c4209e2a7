/*
 * Displays a bus order's departure station, address, date, weekday, time and price. The
 * constructor inflates the layout and caches the six text views. setStationInfo fills all of them
 * in one call: it formats the same raw date string two ways and replaces any null value with empty
 * text.
 */
package com.gartetec.bus.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartetec.R;
import date.DateUtils;
import dateformat.DateFormatUtils;

/**
 * 客车订单详情页 用车时间，车站信息 动态设置
 */

public class BusOrderStationInformation extends RelativeLayout {

    private TextView stationNameView;
    private TextView stationAddressView;
    private TextView dateView;
    private TextView weekdayView;
    private TextView timeView;
    private TextView priceView;

    public BusOrderStationInformation(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.bus_order_detail_station_information,
                this);
        stationNameView = findViewById(R.id.tv_departure_station_name);
        stationAddressView = findViewById(R.id.tv_departure_station_address);
        dateView = findViewById(R.id.tv_date);
        weekdayView = findViewById(R.id.tv_weekday);
        timeView = findViewById(R.id.tv_time);
        priceView = findViewById(R.id.tv_price);
    }

    public void setStationInfo(String stationName, String stationAddress, String date, String time,
            String price) {
        // The weekday label is the formatted date, a space, then the weekday, and both formatters
        // read the same raw date string.
        String weekday = DateFormatUtils.formatDate(getContext(), date)
                + " " + DateFormatUtils.formatWeekday(getContext(), date);
        // Passing false to formatDisplayDate gives the short date shown in dateView.
        String shortDate = DateUtils.formatDisplayDate(date, false);
        // Each null argument becomes "", so every call overwrites all six fields and none keeps
        // text from an earlier call.
        stationNameView.setText(stationName == null ? "" : stationName);
        stationAddressView.setText(stationAddress == null ? "" : stationAddress);
        dateView.setText(shortDate == null ? "" : shortDate);
        weekdayView.setText(weekday == null ? "" : weekday);
        this.timeView.setText(time == null ? "" : time);
        priceView.setText(price == null ? "" : price);
    }
}
