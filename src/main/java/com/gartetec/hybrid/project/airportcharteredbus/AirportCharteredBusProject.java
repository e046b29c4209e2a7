/*
 * Configures the airport chartered bus business as a hybrid project with bundled version 236 and
 * an AirportCharteredBusOrderStatus checker. Order details open in WebViewActivity on page
 * ORDER_DETAIL of a fresh project carrying the order ids and a refresh flag as page parameters.
 * Payment success shows PaySuccessActivity with a chartered-bus subtitle, and a payment timeout
 * routes to openProjectHome.
 */
package com.gartetec.hybrid.project.airportcharteredbus;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import app.params.CommonStartParams;
import app.params.OrderParams;

import com.gartetec.R;
import com.gartetec.common.OrderStatusChecker;
import com.gartetec.common.payment.PayParams;
import com.gartetec.common.payment.PaySuccessActivity;
import com.gartetec.hybrid.project.BaseHybridProject;
import com.gartetec.hybrid.project.airportbus.AirportBusProject;
import com.gartetec.hybrid.ui.WebViewActivity;

import java.util.Map;

/**
 * 机场包车业务
 */

public class AirportCharteredBusProject extends BaseHybridProject {

    /**
     * Type 12 keys this project's stored hybrid version and replaced flag.
     */
    public static final int PROJECT_TYPE = 12;

    /**
     * 站点编号
     */
    public static final String KEY_SITE_CODE = "siteCode";
    /**
     * 包车类型:接机\送机
     * <p>
     * {@link ServiceType#PICK_UP_FROM_AIRPORT}
     * <p>
     * {@link ServiceType#TAKE_TO_AIRPORT}
     */
    public static final String KEY_SERVICE_TYPE = "serviceType";
    public static final String KEY_AIRPORT_CITY = "airportCity";
    public static final String KEY_CITY = "city";
    public static final String KEY_AIRPORT_NAME = "airportName";
    public static final String KEY_START_DATE = "startDate";

    /**
     * Page numbers assigned to pageIndex; openOrderDetail uses ORDER_DETAIL (1).
     */
    public interface PageIndex {
        int HOME = 0;
        int ORDER_DETAIL = 1;
    }

    @Override
    public int getProjectType() {
        return PROJECT_TYPE;
    }

    @NonNull
    @Override
    public String getProjectNameCn(@NonNull Context context) {
        return context.getString(R.string.project_airport_chartered_bus);
    }

    @NonNull
    @Override
    public String getProjectNameEn() {
        return "AirportCharteredBus";
    }

    @Override
    public int getDefaultVersion() {
        return 236;
    }

    @Override
    public int getOrderIconId() {
        return R.drawable.ic_orders_airport_charaterd_bus;
    }

    @Override
    public int getLogoIconId() {
        return R.drawable.logo_shuttle_bus;
    }

    @NonNull
    @Override
    public OrderStatusChecker getOrderStatusConfig() {
        // A new checker per call; it holds no state, so instances are interchangeable.
        return new AirportCharteredBusOrderStatus();
    }

    @Override
    public void openProjectHome(@NonNull Context context, Map<String, String> params) {
        AirportBusProject project = new AirportBusProject();
        WebViewActivity.startActivity(context, new CommonStartParams(project));
    }

    @Override
    public boolean leaveAfterPayed(@NonNull Activity activity, @NonNull PayParams payParams) {
        payParams.subTitle = activity.getApplication().getString(R.string.hybrid_pay_success_subtitle_chartered);
        PaySuccessActivity.startActivityForResult(activity, payParams);
        // Returns false after starting PaySuccessActivity for a result.
        return false;
    }

    @Override
    public void paymentTimeout(@NonNull Context context, Map<String, String> params) {
        openProjectHome(context, params);
    }

    @Override
    public void openOrderDetail(@NonNull Context context, @NonNull OrderParams params) {
        AirportCharteredBusProject project = new AirportCharteredBusProject();
        // pageIndex is inherited from BaseProject; setting it to 1 selects the detail page.
        project.pageIndex = PageIndex.ORDER_DETAIL;
        // orderId and orderSerialId are copied as they are, null included, since HashMap accepts
        // null values.
        project.pageParams.put("orderId", params.orderId);
        project.pageParams.put("orderSerialId", params.orderSerialId);
        // Booleans travel as strings: needRefresh true becomes "1", false becomes "0".
        project.pageParams.put("needRefresh", params.needRefresh ? "1" : "0");
        CommonStartParams startParams = new CommonStartParams(project);
        // finishOnSuccess is switched on for the detail page only; openProjectHome leaves it at
        // its default.
        startParams.finishOnSuccess = true;
        WebViewActivity.startActivity(context, startParams);
    }

}
