/*
 * Plugs the travel-traffic business into the hybrid project framework: fixed getters describe it,
 * and each navigation method builds a fresh project instance, sets the inherited page index and
 * string page parameters, wraps it in CommonStartParams and starts WebViewActivity. After payment,
 * leaveAfterPayed turns the pay parameters into an order-detail request with needRefresh set. A
 * payment timeout reopens the product page with the product id taken from the order map and a
 * timeout flag added.
 */
package com.gartetec.hybrid.project.traveltraffic;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import app.params.CommonStartParams;
import app.params.OrderParams;

import com.gartetec.R;
import com.gartetec.common.OrderStatusChecker;
import com.gartetec.common.payment.PayParams;
import com.gartetec.hybrid.project.BaseHybridProject;
import com.gartetec.hybrid.ui.WebViewActivity;

import java.util.Map;

/**
 * 旅游业务入口
 */
public class TravelTrafficProject extends BaseHybridProject {

    public static final int PROJECT_TYPE = 25;

    // 可选字段 => 产品 ID
    public static final String KEY_PRODUCT_ID = "productId";
    /**
     * Page parameter that paymentTimeout sets to "1" when it reopens the product page.
     */
    public static final String KEY_PAYMENT_TIME_OUT = "paymentTimeOut";

    // 页面定义
    public interface PageIndex {
        int HOME = 0;
        int ORDER_DETAIL = 1;
        int PRODUCT_DETAIL = 2;
    }

    @Override
    public int getDefaultVersion() {
        return 160;
    }

    @Override
    public int getProjectType() {
        return PROJECT_TYPE;
    }

    @NonNull
    @Override
    public String getProjectNameCn(@NonNull Context context) {
        return context.getString(R.string.project_travel_traffic);
    }

    @NonNull
    @Override
    public String getProjectNameEn() {
        return "TravelTraffic";
    }

    @Override
    public int getLogoIconId() {
        // 0 is never a valid drawable resource id, so this project supplies no logo.
        return 0;
    }

    @Override
    public int getOrderIconId() {
        return R.drawable.ic_orders_travel_traffic;
    }

    @NonNull
    @Override
    public OrderStatusChecker getOrderStatusConfig() {
        return new TravelTrafficOrderStatus();
    }

    @Override
    public boolean displayingStationInfo() {
        return false;
    }

    @Override
    public void openProjectHome(@NonNull Context context, Map<String, String> orderInfo) {
        // The start params are built from a fresh instance of this project on its home page.
        TravelTrafficProject homeParam = new TravelTrafficProject();
        homeParam.pageIndex = PageIndex.HOME;
        CommonStartParams startParams = new CommonStartParams(homeParam);
        WebViewActivity.startActivity(context, startParams);
    }

    @Override
    public boolean leaveAfterPayed(@NonNull Activity payActivity, @NonNull PayParams payParams) {
        // needRefresh is forced true, and openOrderDetail passes it on to the page as "1"; true is
        // returned once the order page has been started.
        OrderParams orderParams = new OrderParams(true, payParams.orderId, payParams.orderSerialId);
        openOrderDetail(payActivity, orderParams);
        return true;
    }

    @Override
    public void openOrderDetail(@NonNull Context startActivity, @NonNull OrderParams orderParams) {
        TravelTrafficProject parentParam = new TravelTrafficProject();
        parentParam.pageIndex = PageIndex.ORDER_DETAIL;
        parentParam.pageParams.put("orderSerialId", orderParams.orderSerialId);
        parentParam.pageParams.put("orderId", orderParams.orderId);
        // Page parameters are strings, so the boolean is encoded as "1" or "0".
        parentParam.pageParams.put("needRefresh", orderParams.needRefresh ? "1" : "0");

        CommonStartParams startParams = new CommonStartParams(parentParam);
        startParams.common = parentParam;
        WebViewActivity.startActivity(startActivity, startParams);
    }

    @Override
    public void paymentTimeout(@NonNull Context context, @NonNull Map<String, String> orderParams) {
        TravelTrafficProject param = new TravelTrafficProject();
        param.pageIndex = PageIndex.PRODUCT_DETAIL;
        // If the order map has no productId entry, get returns null and that null is what gets
        // stored.
        param.pageParams.put(KEY_PRODUCT_ID, orderParams.get(KEY_PRODUCT_ID));
        param.pageParams.put(KEY_PAYMENT_TIME_OUT, "1");
        CommonStartParams startParams = new CommonStartParams(param);
        startParams.requestCode = 0;
        WebViewActivity.startActivity(context, startParams);
    }
}
