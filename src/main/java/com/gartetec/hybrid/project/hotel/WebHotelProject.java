/*
 * Entry point for the hotel project in the hybrid app framework. It supplies the project metadata,
 * returns HotelOrderStatus for state checks and opens the project home as a full-screen web page.
 * Order details go to the native WebHotelOrderDetailActivity instead of a web page.
 */
package com.gartetec.hybrid.project.hotel;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import app.params.OrderParams;
import params.WebViewParams;

import com.gartetec.R;
import com.gartetec.common.OrderStatusChecker;
import com.gartetec.common.payment.PaymentResult;
import com.gartetec.hybrid.project.BaseHybridProject;
import com.gartetec.hybrid.ui.WebViewActivity;

import java.util.Map;

/**
 * 酒店项目入口类
 */
public class WebHotelProject extends BaseHybridProject {

    /**
     * Returned by getProjectType as this project's identifier.
     */
    public static final int PROJECT_TYPE = 17;

    @Override
    public int getLogoIconId() {
        return 0;
    }

    @Override
    public int getDefaultVersion() {
        return 108;
    }

    @Override
    public int getProjectType() {
        return PROJECT_TYPE;
    }

    @Override
    public String getProjectNameCn(Context context) {
        return context.getString(R.string.project_hotel);
    }

    @Override
    public String getProjectNameEn() {
        return "hotel";
    }

    @Override
    public boolean displayingStationInfo() {
        return false;
    }

    @Override
    public OrderStatusChecker getOrderStatusConfig() {
        // Returns a new stateless checker on each call.
        return new HotelOrderStatus();
    }

    @Override
    public int getOrderIconId() {
        return R.drawable.ic_orders_hotel;
    }


    @Override
    public void openProjectHome(Activity activity, Map<String, String> extras) {
        // If the "url" extra is missing or empty, nothing opens.
        String url = extras.get("url");
        if (!TextUtils.isEmpty(url)) {
            WebViewParams params = new WebViewParams(url);
            // Clears activities above any existing web view and shows the page full screen.
            params.clearTop = true;
            params.fullScreen = true;
            WebViewActivity.startActivity(activity, params);
        }
    }

    @Override
    public boolean leaveAfterPayed(final Activity activity, final PaymentResult paymentResult) {
        // Returning false tells the payment flow that the project does not leave the screen after
        // payment.
        return false;
    }

    @Override
    public void paymentTimeout(Activity activity, Map<String, String> extras) {

    }

    @Override
    public void openOrderDetail(Context context, OrderParams params) {
        // Opens the native detail screen, whose back behavior depends on the flags in params.
        WebHotelOrderDetailActivity.startActivity(context, params);
    }


}
