/*
 * Shows the hotel name and address of an order and turns four areas of its layout into click
 * targets that pass the order's data to the order-detail presenter. Every constructor only
 * inflates the layout into this view, so bind must be called afterwards with the presenter and the
 * order body.
 */
package com.gartetec.hotel.orderdetail;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.amap.api.maps.model.LatLng;
import com.gartetec.R;
import com.gartetec.webservice.hotelhandler.HotelApiOrderDetail;

import app.databinding.HotelOrderDetailAddressBinding;

/**
 * 酒店地址信息View
 */
public class AddressInfoView extends RelativeLayout {

    private HotelOrderDetailAddressBinding binding;

    public AddressInfoView(Context context) {
        super(context);
        initBinding();
    }

    public AddressInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBinding();
    }

    public AddressInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBinding();
    }

    /**
     * Inflates with attachToParent set to true, so the layout's views become children of this
     * RelativeLayout and the binding reaches them.
     */
    private void initBinding() {
        binding = DataBindingUtil.inflate(
                LayoutInflater.from(getContext()), R.layout.view_hotel_order_detail_address, this, true);
    }

    /**
     * Each listener keeps the presenter and body passed here. Calling bind again replaces the
     * listeners, so taps always use the latest order.
     */
    public void bind(@NonNull final HotelOrderDetailContract.OrderDetailPresenter presenter,
                     @NonNull final HotelApiOrderDetail.ResBody body) {
        binding.hotelNameText.setText(body.resourceName);
        binding.hotelAddressText.setText(body.address);

        // 进入导航app页面
        binding.hotelMapLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.openNavigation(body.lat, body.lon, body.resourceName, body.address);
            }
        });

        // 点击地址进入酒店地图页
        binding.hotelNavigateLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The map page takes a LatLng built from the order's lat and lon, while the
                // navigation call above takes them as separate values.
                LatLng location = new LatLng(body.lat, body.lon);
                presenter.openMap(body.resourceName, location);
            }
        });

        // 点击联系酒店拨打电话dialog
        binding.hotelContactLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onCallPhone(body.phone);
            }
        });

        // Tapping the order-detail area hands the whole body back to the presenter's
        // refreshOrderDetail.
        binding.hotelOrderDetailLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.refreshOrderDetail(body);
            }
        });
    }
}
