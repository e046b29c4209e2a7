/*
 * Describes the hotel product to the shared BaseProject framework: project type 34, its names, the
 * order icon and the order status checker. Home and payment-timeout requests go to the hotel home
 * screen. Order detail requests go to the hotel order detail screen, and completed payments go to
 * the common pay success screen.
 */
package com.gartetec.hotel;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.gartetec.R;
import com.gartetec.common.BaseProject;
import com.gartetec.common.OrderStatusChecker;
import com.gartetec.common.payment.PayParams;
import com.gartetec.common.payment.PaySuccessActivity;
import com.gartetec.hotel.home.HotelHomeActivity;
import com.gartetec.hotel.orderdetail.HotelOrderDetailActivity;
import com.gartetec.hybrid.project.hotel.HotelOrderStatus;

import app.params.OrderParams;

import java.util.Map;

public class HotelProject extends BaseProject {

    public static final int PROJECT_TYPE = 34;

    @Override
    public int getProjectType() {
        return PROJECT_TYPE;
    }

    @NonNull
    @Override
    public String getProjectNameCn(@NonNull Context context) {
        return context.getString(R.string.project_hotel);
    }

    @NonNull
    @Override
    public String getProjectNameEn() {
        return "hotel";
    }

    @Override
    public int getOrderIconId() {
        return R.drawable.ic_orders_hotel;
    }

    @Override
    public int getLogoIconId() {
        return 0;
    }

    @NonNull
    @Override
    public OrderStatusChecker getOrderStatusConfig() {
        // A new checker is created on each call.
        return new HotelOrderStatus();
    }

    @Override
    public void openProjectHome(@NonNull Context context, Map<String, String> param) {
        HotelHomeActivity.startActivity(context);
    }

    @Override
    public boolean leaveAfterPayed(@NonNull Activity activity, @NonNull PayParams payParams) {
        // Sets the hotel success title and subtitle on the passed PayParams itself before handing
        // it to PaySuccessActivity, then returns false.
        payParams.title = activity.getApplication().getString(R.string.hotel_pay_order_success);
        payParams.subTitle = activity.getApplication().getString(R.string.hotel_pay_order_success_subtitle);
        PaySuccessActivity.startActivityForResult(activity, payParams);
        return false;
    }

    @Override
    public void openOrderDetail(@NonNull Context context, OrderParams orderParams) {
        HotelOrderDetailActivity.startActivity(context, orderParams);
    }

    @Override
    public void paymentTimeout(@NonNull Context context, Map<String, String> param) {
        // Ignores the param map and opens the hotel home screen, as openProjectHome does.
        HotelHomeActivity.startActivity(context);
    }

    @Override
    public boolean displayingStationInfo() {
        return false;
    }
}
