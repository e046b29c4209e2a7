/*
 * Describes the custom chartered bus business as a hybrid project, with a fixed type, names, icons
 * and status checker, plus navigation into its web pages. Home and order detail each build a fresh
 * project instance, set its page index and page parameters, wrap it in a WebViewConfig and start
 * WebViewActivity. Payment timeout falls back to the home page, and a completed payment goes to
 * PaySuccessActivity.
 */
package com.gartetec.hybrid.project.custom.customcharateredbus;

import android.app.Activity;
import android.content.Context;

import app.params.OrderParams;
import params.WebViewConfig;

import com.gartetec.R;
import com.gartetec.common.OrderStatusChecker;
import com.gartetec.common.payment.PaySuccessActivity;
import com.gartetec.common.payment.PayOrder;
import com.gartetec.hybrid.project.BaseHybridProject;
import com.gartetec.hybrid.ui.WebViewActivity;

import java.util.Map;

public class CustomCharteredBusProject extends BaseHybridProject {

    public static final int PROJECT_TYPE = 14;

    /**
     * Values written into the inherited pageIndex field before the project is wrapped in a
     * WebViewConfig.
     */
    public interface PageIndex {

        int HOME = 0;
        int ORDER_DETAIL = 1;
        int ORDER_WRITER = 2;
    }

    @Override
    public int getDefaultVersion() {
        return 177;
    }

    @Override
    public int getProjectType() {
        return PROJECT_TYPE;
    }

    @Override
    public String getProjectNameCn(Context context) {
        return context.getString(R.string.project_custom_chartered_bus);
    }

    @Override
    public String getProjectNameEn() {
        return "CustomCharteredBus";
    }

    @Override
    public int getOrderIconId() {
        return R.drawable.ic_orders_airport_charaterd_bus;
    }

    @Override
    public int getLogoIconId() {
        return R.drawable.logo_custom_chartered;
    }

    @Override
    public OrderStatusChecker getOrderStatusConfig() {
        return new CustomCharteredBusOrderStatus();
    }

    @Override
    public void openProjectHome(Activity activity, Map<String, String> urlParams) {
        // A new instance carries the page state, so this object's own pageIndex and pageParams are
        // left unchanged.
        CustomCharteredBusProject project = new CustomCharteredBusProject();
        project.pageIndex = PageIndex.HOME;
        WebViewConfig webViewConfig = new WebViewConfig(project);
        WebViewActivity.startActivity(activity, webViewConfig);
    }

    @Override
    public boolean leaveAfterPayed(Activity activity, PayOrder payOrder) {
        // Clears keepPageOpen on the order before handing it to PaySuccessActivity, which is
        // started for a result from the calling activity.
        payOrder.keepPageOpen = false;
        PaySuccessActivity.startActivityForResult(activity, payOrder);
        return false;
    }

    @Override
    public void openOrderDetail(Context activity, OrderParams orderDetailParams) {
        CustomCharteredBusProject project = new CustomCharteredBusProject();
        project.pageIndex = PageIndex.ORDER_DETAIL;
        project.pageParams.put("orderId", orderDetailParams.orderId);
        project.pageParams.put("orderSerialId", orderDetailParams.orderSerialId);
        // The boolean is encoded as "1" for true and "0" for false.
        project.pageParams.put("needRefresh", orderDetailParams.needRefresh ? "1" : "0");
        WebViewConfig webViewConfig = new WebViewConfig(project);
        // Only the detail page turns the navigation bar on; home keeps the WebViewConfig default.
        webViewConfig.showNavBar = true;
        WebViewActivity.startActivity(activity, webViewConfig);
    }

    @Override
    public void paymentTimeout(Activity activity, Map<String, String> urlParams) {
        openProjectHome(activity, urlParams);
    }

}
