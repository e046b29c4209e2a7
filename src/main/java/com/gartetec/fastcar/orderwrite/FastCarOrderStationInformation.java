/*
 * Fills a schedule summary from a CreateOrder.TicketsInfo: coach number, departure date with
 * weekday, departure time, distance or coach type, start and end city and station, and an optional
 * departure address row. Views are resolved once when the layout is inflated in the constructor.
 * setData can then be called repeatedly, and each call rewrites the views it sets, including the
 * address row's visibility and its long-click listener.
 */
package com.gartetec.fastcar.orderwrite;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.webservice.fastcarhandler.CreateOrder;

import java.util.Date;

import date.DateFormatOptions;
import date.DateUtils;

/**
 * 班次信息
 */
public class FastCarOrderStationInformation extends RelativeLayout {
    private TextView busNoView;
    private TextView dateView;
    private TextView mileageView;
    private TextView startCityView;
    private TextView endCityView;
    private TextView timeView;
    private TextView startStationView;
    private TextView endStationView;
    /** 出发地址 */
    private LinearLayout departureAddressLayout;
    private TextView departureAddressView;

    public FastCarOrderStationInformation(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_fast_car_station_info, this);
        busNoView = view.findViewById(R.id.tv_bus_order_bus_no);
        startCityView = view.findViewById(R.id.tv_bus_order_start_city);
        startStationView = view.findViewById(R.id.tv_bus_order_start_station);
        dateView = view.findViewById(R.id.tv_bus_order_date);
        timeView = view.findViewById(R.id.tv_bus_order_time);
        mileageView = view.findViewById(R.id.tv_bus_order_order_mileage);
        endCityView = view.findViewById(R.id.tv_bus_order_end_city);
        endStationView = view.findViewById(R.id.tv_bus_order_end_station);
        // 出发地址
        departureAddressLayout = view.findViewById(R.id.ll_departure_address);
        departureAddressView = view.findViewById(R.id.tv_bus_order_departure_address);
    }

    public void setData(CreateOrder.TicketsInfo ticketInfos) {
        DateFormatOptions options = new DateFormatOptions(getContext());
        options.setDateLabels(0, R.string.month, R.string.day);
        // dptDateTime is parsed once, and the same Date feeds three strings. dayOfWeek actually
        // holds the month-day date formatted with the labels above, week holds the weekday name,
        // and the two are joined with one space. minuteOfDay holds the time.
        Date date = DateUtils.parseDate(ticketInfos.dptDateTime);
        String dayOfWeek = DateUtils.formatDate(date, options);
        String week = DateUtils.getWeekName(getContext(), date, true);
        String timeStr = dayOfWeek + " " + week;
        String minuteOfDay = DateUtils.formatTime(date, false);
        // coachNo is inserted into the bus-number format string.
        busNoView.setText(String.format(getResources().getString(R.string.bus_order_edit_bus_num), ticketInfos.coachNo));
        dateView.setText(timeStr);
        // An empty or null distance falls back to showing coachType in the same view; otherwise
        // the distance goes into the distance format string.
        if (TextUtils.isEmpty(ticketInfos.distance)) {
            mileageView.setText(ticketInfos.coachType);
        } else {
            mileageView.setText(String.format(getResources().getString(R.string.bus_order_edit_distance), ticketInfos.distance));
        }
        startCityView.setText(ticketInfos.departure);
        endCityView.setText(ticketInfos.destination);
        timeView.setText(minuteOfDay);
        startStationView.setText(ticketInfos.dptStation);
        endStationView.setText(ticketInfos.arrStation);
        /** 出发地址 */
        if (TextUtils.isEmpty(ticketInfos.dptStationAddress)) {
            departureAddressLayout.setVisibility(View.GONE);
        } else {
            departureAddressLayout.setVisibility(View.VISIBLE);
            departureAddressView.setText(ticketInfos.dptStationAddress);
        }
        // The long-click listener is attached even when the row is hidden, and a hidden row gets
        // no long clicks. The listener receives this view and the same ticket info, and each
        // setData call replaces it.
        departureAddressLayout.setOnLongClickListener(new StationInfoLongClickListener(this, ticketInfos));
    }

}
