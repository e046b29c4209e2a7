/*
 * Describes the hotel business as a hybrid project with a fixed type, names, order icon and
 * HotelOrderStatus checker. Its home is whatever page the "url" entry of the given parameters
 * names, while order details open the native HotelOrderDetailActivity rather than a web page.
 */
package com.gartetec.hybrid.project.hotel;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import params.WebViewConfig;

import com.gartetec.R;
import com.gartetec.common.OrderStatusChecker;
import com.gartetec.common.payment.PayOrder;
import com.gartetec.hybrid.project.BaseHybridProject;
import com.gartetec.hybrid.ui.WebViewActivity;

import java.util.Map;

public class HotelProject extends BaseHybridProject {

    public static final int PROJECT_TYPE = 17;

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
    public int getOrderIconId() {
        return R.drawable.ic_orders_hotel;
    }

    @Override
    public int getLogoIconId() {
        return 0;
    }

    @Override
    public boolean displayingStationInfo() {
        return false;
    }

    @Override
    public OrderStatusChecker getOrderStatusConfig() {
        return new HotelOrderStatus();
    }


    @Override
    public void openProjectHome(Activity activity, Map<String, String> urlParams) {
        // Nothing opens when "url" is missing or empty, since TextUtils.isEmpty covers both.
        String urlString = urlParams.get("url");
        if (!TextUtils.isEmpty(urlString)) {
            WebViewConfig webViewConfig = new WebViewConfig(urlString);
            webViewConfig.showNavBar = true;
            // The home page is shown with a navigation bar and with clearStack set on the config.
            webViewConfig.clearStack = true;
            WebViewActivity.startActivity(activity, webViewConfig);
        }
    }

    @Override
    public boolean leaveAfterPayed(Activity activity, PayOrder payOrder) {
        // Returns false without opening any success screen, unlike the chartered bus project.
        return false;
    }

    @Override
    public void paymentTimeout(Activity activity, Map<String, String> urlParams) {

    }


    @Override
    public void openOrderDetail(Context activity, app.params.OrderParams orderDetailParams) {
        // Passes the order parameters straight through; the activity reads them back from its
        // intent.
        HotelOrderDetailActivity.startActivity(activity, orderDetailParams);
    }


}
