/*
 * Configures the airport bus business as a hybrid project: identity, icons, bundled version 234,
 * and a new OrderStatus checker per call. Home is a WebViewActivity started for a fresh
 * AirportBusProject, order details go to the native BusOrderDetailActivity, and a successful
 * payment launches PaySuccessActivity with a ticket-waiting subtitle. A payment timeout simply
 * reopens home.
 */
package com.gartetec.hybrid.project.airportbus;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import app.params.CommonStartParams;
import app.params.OrderParams;

import com.gartetec.R;
import com.gartetec.bus.OrderStatus;
import com.gartetec.bus.orderdetail.BusOrderDetailActivity;
import com.gartetec.common.OrderStatusChecker;
import com.gartetec.common.payment.PayParams;
import com.gartetec.common.payment.PaySuccessActivity;
import com.gartetec.hybrid.project.BaseHybridProject;
import com.gartetec.hybrid.ui.WebViewActivity;
import com.gartetec.push.message.bus.OpenBusOrderDetail;

import java.util.Map;

public class AirportBusProject extends BaseHybridProject {

    /**
     * 站点编号(可选)
     */
    public static final String EXTRA_SITE_CODE = "siteCode";
    /**
     * 站点别名(可选)
     */
    public static final String EXTRA_ALIAS_NAME = "aliasName";
    /**
     * Key for the initial tab; its values are the strings in TabIndex.
     */
    public static final String EXTRA_TAB_INDEX = "tabIndex";
    /**
     * Type 5 also keys this project's stored version and replaced flag in HybridPreferences.
     */
    public static final int PROJECT_TYPE = 5;

    @Override
    public int getProjectType() {
        return PROJECT_TYPE;
    }

    @NonNull
    @Override
    public String getProjectNameCn(@NonNull Context context) {
        return context.getString(R.string.project_bus);
    }

    @NonNull
    @Override
    public String getProjectNameEn() {
        return "AirportBus";
    }

    @Override
    public int getDefaultVersion() {
        return 234;
    }

    @Override
    public int getOrderIconId() {
        return R.drawable.ic_orders_bus;
    }

    @Override
    public int getLogoIconId() {
        return R.drawable.logo_bus;
    }

    @Nullable
    @Override
    public OrderStatusChecker getOrderStatusConfig() {
        return new OrderStatus();
    }

    @Override
    public void openProjectHome(Context context, Map<String, String> params) {
        // A new project is built rather than using this instance, and params are not forwarded, so
        // any pageIndex or pageParams set here or passed in do not reach the page.
        AirportBusProject project = new AirportBusProject();
        WebViewActivity.startActivity(context, new CommonStartParams(project));
    }

    @Override
    public void openOrderDetail(@NonNull Context context, @NonNull OrderParams params) {
        BusOrderDetailActivity.startActivity(context, params);
    }

    @Override
    public boolean leaveAfterPayed(@NonNull Activity activity, @NonNull PayParams payParams) {
        // The subtitle is set on payParams before launching, so PaySuccessActivity receives it;
        // the method then returns false, unlike CarPoolingProject, which opens its own order page
        // and returns true.
        payParams.subTitle = activity.getApplication().getString(R.string.payment_success_sub_title_ticket_waiting);
        PaySuccessActivity.startActivityForResult(activity, payParams);
        return false;
    }

    @Override
    public void paymentTimeout(Context context, Map<String, String> params) {
        openProjectHome(context, params);
    }

    @Override
    public int getPushActionOfOrderDetail() {
        // Links this project to the push action that opens a bus order detail.
        return OpenBusOrderDetail.ACTION;
    }

    /**
     * String tab values for EXTRA_TAB_INDEX: "0" take-to, "1" pick-from.
     */
    public interface TabIndex {
        /**
         * 接我去
         */
        String TAKE_TO = "0";
        /**
         * 送我去
         */
        String PICK_FROM = "1";
    }

    public interface PageIndex {
        int HOME = 0;
        int AIRPORT_PHONE = 1;
        /**
         * 交通攻略
         */
        int AIRPORT_TRAFFIC = 2;
    }
}
