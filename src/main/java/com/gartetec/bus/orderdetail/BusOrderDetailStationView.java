/*
 * Fills a route card from one bus order-detail response: the departure and destination cities and
 * stations, date, ride time, mileage or coach type, bus number, remark, passing-station icon and
 * text colours. Each optional field sets its visibility in both branches, so binding again with
 * another order hides whatever the new order lacks. A departure-station map link is wired only
 * when the order carries an address and non-zero coordinates. Its click records a tracking event
 * under the id given to setEventId, so that setter should be called before the user can tap.
 */
package com.gartetec.bus.orderdetail;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import app.servicetype.JsonUtils;

import date.DateFormatOptions;
import date.DateUtils;

import com.gartetec.R;
import com.gartetec.track.Tracker;
import com.gartetec.webservice.busorderhandler.GetBusOrderDetail;

import app.databinding.BusOrderDetailStationInfoBinding;

public class BusOrderDetailStationView extends RelativeLayout {

    private BusOrderDetailStationInfoBinding mBinding;
    /**
     * Tracking id sent with the map-click event; it stays null until setEventId is called.
     */
    private String eventId;

    public BusOrderDetailStationView(Context context) {
        super(context);
        inflateLayout(context);
    }

    public BusOrderDetailStationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    private void inflateLayout(Context context) {
        // attachToRoot is true, so the inflated layout becomes this view's child and mBinding
        // holds its views for every later bind.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.view_bus_order_detail_station_info, this, true
        );
    }

    /**
     * detail.ticketInfo is dereferenced on every line without a check, so both detail and its
     * ticketInfo must be present.
     */
    public void bindOrderDetail(@NonNull final GetBusOrderDetail.ResBody detail) {
        if (TextUtils.isEmpty(detail.ticketInfo.departure)) {
            mBinding.startCityText.setVisibility(View.GONE);
        } else {
            mBinding.startCityText.setVisibility(View.VISIBLE);
            mBinding.startCityText.setText(detail.ticketInfo.departure);
        }
        if (TextUtils.isEmpty(detail.ticketInfo.destination)) {
            mBinding.endCityText.setVisibility(View.GONE);
        } else {
            mBinding.endCityText.setVisibility(View.VISIBLE);
            mBinding.endCityText.setText(detail.ticketInfo.destination);
        }
        if (TextUtils.isEmpty(detail.ticketInfo.dptStation)) {
            mBinding.startStationText.setVisibility(View.GONE);
        } else {
            mBinding.startStationText.setVisibility(View.VISIBLE);
            mBinding.startStationText.setText(detail.ticketInfo.dptStation);
        }
        if (TextUtils.isEmpty(detail.ticketInfo.arrStation)) {
            mBinding.endStationText.setVisibility(View.GONE);
        } else {
            mBinding.endStationText.setVisibility(View.VISIBLE);
            mBinding.endStationText.setText(detail.ticketInfo.arrStation);
        }
        // 乘车日期
        DateFormatOptions options = new DateFormatOptions(getContext());
        // The first unit argument is 0 while month and day take string resources. The date text is
        // the departure date in those units, a space, then the formatted departure time.
        options.setDateUnits(0, R.string.month, R.string.day);
        String text = DateUtils.formatDate(detail.ticketInfo.dptDateTime, options) + " " + DateUtils
                .formatTime(getContext(), detail.ticketInfo.dptDateTime, false);
        mBinding.dateText.setText(text);

        // 乘车时间
        if (JsonUtils.isTrueString(detail.isScrollCoach)) {
            String startDate = DateUtils
                    .formatDate(getContext(), detail.ticketInfo.dptDateTime, false);
            String endDate = DateUtils
                    .formatDate(getContext(), detail.ticketInfo.endDateTime, false);
            mBinding.timeText.setText(startDate + "-" + endDate);
        } else {
            String strTime = DateUtils
                    .formatDate(getContext(), detail.ticketInfo.dptDateTime, false);
            mBinding.timeText.setText(strTime == null ? "" : strTime);
        }
        // 行驶里程或车型
        if (!TextUtils.isEmpty(detail.distance)) {
            mBinding.mileageText
                    .setText(String.format(getResources().getString(R.string.bus_order_edit_distance),
                            detail.distance
                    ));
        } else {
            mBinding.mileageText.setText(detail.ticketInfo.coachType);
        }
        StringBuilder strBusNo = new StringBuilder();
        if (!TextUtils.isEmpty(detail.ticketInfo.coachNo)) {
            strBusNo.append(detail.ticketInfo.coachNo);
            mBinding.busNoText.setText(String
                    .format(getContext().getString(R.string.bus_order_detail_bus_no), strBusNo
                            .toString()
                    ));
            mBinding.busNoText.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the bus-number slot's space when there is no coach
            // number.
            mBinding.busNoText.setVisibility(View.INVISIBLE);
        }
        // 始发站地图
        if (!TextUtils.isEmpty(detail.ticketInfo.dptStationAddress)
                && detail.ticketInfo.dptStationLat != 0 && detail.ticketInfo.dptStationLng != 0) {
            mBinding.mapView.setVisibility(View.VISIBLE);
            // The listener captures this call's detail, so the map opens with the station name,
            // address, phone and coordinates of the order bound most recently.
            mBinding.startStationLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.trackEvent(getContext(), eventId, "chufazhanmap");
                    StartStationMapActivity.StationParams params = new StartStationMapActivity.StationParams();
                    params.stationName = detail.ticketInfo.dptStation;
                    params.address = detail.ticketInfo.dptStationAddress;
                    params.phone = detail.ticketInfo.dptStationPhone;
                    params.lat = detail.ticketInfo.dptStationLat;
                    params.lng = detail.ticketInfo.dptStationLng;
                    // The cast requires this view to be hosted directly in an Activity context, or
                    // the click throws ClassCastException.
                    StartStationMapActivity.startActivity((Activity) getContext(), params);
                }
            });
        } else {
            mBinding.mapView.setVisibility(View.GONE);
            mBinding.startStationLayout.setOnClickListener(null);
        }
        // 过站班车
        if (JsonUtils.isTrueString(detail.isPassingStation)) {
            mBinding.passingStationView.setVisibility(View.VISIBLE);
        } else {
            mBinding.passingStationView.setVisibility(View.GONE);
        }
        // 备注
        if (!TextUtils.isEmpty(detail.ticketInfo.remark)) {
            String tips = getContext().getString(R.string.text_search_result_remark)
                    + detail.ticketInfo.remark;
            mBinding.remarkText.setText(tips);
            mBinding.remarkText.setVisibility(View.VISIBLE);
        } else {
            mBinding.remarkText.setVisibility(View.GONE);
        }

        int colorPrimary = ContextCompat.getColor(getContext(), R.color.primary);
        int colorHint = ContextCompat.getColor(getContext(), R.color.hint);
        // Order states 1, 6 and 7 get hint-coloured station, date and time text and the pressed
        // passing-station icon. Every other state gets the primary colour and the normal icon.
        if (1 == detail.orderState
                || 6 == detail.orderState
                || 7 == detail.orderState) {

            mBinding.startStationText.setTextColor(colorHint);
            mBinding.endStationText.setTextColor(colorHint);
            mBinding.dateText.setTextColor(colorHint);
            mBinding.timeText.setTextColor(colorHint);
            mBinding.passingStationView.setImageResource(R.drawable.ic_bus_search_passing_station_press);
        } else {
            mBinding.passingStationView.setImageResource(R.drawable.ic_bus_search_passing_station);
            mBinding.startStationText.setTextColor(colorPrimary);
            mBinding.endStationText.setTextColor(colorPrimary);
            mBinding.dateText.setTextColor(colorPrimary);
            mBinding.timeText.setTextColor(colorPrimary);

        }
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }
}
