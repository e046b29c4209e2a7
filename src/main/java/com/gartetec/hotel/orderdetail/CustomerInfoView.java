/*
 * Fills the guest section of an order detail: the joined guest names, contact phone, payment type
 * name, formatted creation time, order id and total amount. The constructors only inflate the
 * layout, so bind must run before anything is shown. Tapping the total amount asks the presenter
 * for the refund detail of the same body.
 */
package com.gartetec.hotel.orderdetail;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import app.util.FormatUtils;

import com.gartetec.R;
import com.gartetec.hotel.HotelPayTypes;
import com.gartetec.webservice.hotelhandler.HotelApiOrderDetail;

import app.databinding.HotelOrderDetailPeopleBinding;

import date.DateFormatOptions;
import date.DateUtils;

/**
 * 酒店住客信息View
 */
public class CustomerInfoView extends RelativeLayout {

    private HotelOrderDetailPeopleBinding binding;

    public CustomerInfoView(Context context) {
        super(context);
        initBinding();
    }

    public CustomerInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBinding();
    }

    public CustomerInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBinding();
    }

    /**
     * attachToParent is true, so the inflated views live inside this view.
     */
    private void initBinding() {
        binding = DataBindingUtil.inflate(
                LayoutInflater.from(getContext()), R.layout.view_hotel_order_detail_people, this, true);
    }

    public void bind(@NonNull final HotelOrderDetailContract.OrderDetailPresenter presenter,
                     @NonNull final HotelApiOrderDetail.ResBody body) {

        // travlePassengerInfo must be non-null; an empty list leaves the names text empty.
        final int checkInPeopleTotal = body.travlePassengerInfo.size();
        String checkInPeople = "";
        // Names are joined with ", " and no separator follows the last one. For guests A, B and C
        // the loop yields "A, B, C", and a single guest gives just "A".
        for (int i = 0; i < checkInPeopleTotal; i++) {
            HotelApiOrderDetail.TravelPassengerInfo checkInPeopleResponse = body.travlePassengerInfo.get(i);
            if (i == checkInPeopleTotal - 1) {
                checkInPeople += checkInPeopleResponse.name;
            } else {
                checkInPeople += checkInPeopleResponse.name + ", ";
            }
        }
        binding.customerNameText.setText(checkInPeople);
        binding.phoneNumberText.setText(body.linkManMobile);

        // 获取付款方式
        binding.payTypeText.setText(HotelPayTypes.getPayTypeName(getContext(), body.paymentType));

        // createDate is parsed as a date-time and then formatted with options built from the year,
        // month, day, colon and empty string resources.
        DateFormatOptions options = new DateFormatOptions(getContext(), R.string.year,
                R.string.month, R.string.day, R.string.colon, R.string.empty, 0);
        String date = DateUtils.formatDate(DateUtils.parseDateTime(body.createDate), options);
        binding.orderPostTime.setText(date);

        binding.orderIdText.setText(body.orderSerialId);

        // The amount is formatted by FormatUtils.formatFloat and placed into the currency-symbol
        // string resource.
        binding.totalPriceText.setText(
                getResources().getString(R.string.rmb_dynamic_symbol, FormatUtils.formatFloat(body.amount)));
        binding.totalPriceText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.viewRefundDetail(body);
            }
        });
    }
}
