/*
 * Configures the carpooling business as a hybrid project with bundled version 238 and a
 * CarPoolingOrderStatus checker, where every page runs in WebViewActivity. Home and order detail
 * each start a fresh CarPoolingProject whose pageIndex and pageParams select the page. Payment
 * success and payment timeout both build an OrderParams and go through openOrderDetail, so the
 * user lands on the order page rather than a separate success screen.
 */
package com.gartetec.hybrid.project.carpooling;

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
 * 拼车业务
 */

public class CarPoolingProject extends BaseHybridProject {

    /**
     * Type 15 keys this project's stored hybrid version and replaced flag.
     */
    public static final int PROJECT_TYPE = 15;

    /**
     * 服务类型  接机(1)/送机(2)
     */
    public static final String KEY_SERVICE_TYPE = "serviceType";
    public static final String KEY_FLIGHT_CITY_NAME = "flightCityName";
    public static final String KEY_START_CITY = "startCity";
    public static final String KEY_END_CITY = "endCity";
    public static final String KEY_LOCATION_NAME = "LocationName";

    /**
     * Values for pageIndex; HOME (0) and ORDER_DETAIL (2) are set in this class.
     */
    public interface PageIndex {
        int HOME = 0;
        int ORDER_WRITE = 1;
        int ORDER_DETAIL = 2;
    }

    @Override
    public int getProjectType() {
        return PROJECT_TYPE;
    }

    @NonNull
    @Override
    public String getProjectNameCn(@NonNull Context context) {
        return context.getString(R.string.project_car_pooling);
    }

    @NonNull
    @Override
    public String getProjectNameEn() {
        return "CarPooling";
    }

    @Override
    public int getDefaultVersion() {
        return 238;
    }

    @Override
    public int getOrderIconId() {
        return R.drawable.ic_orders_carpooling;
    }

    @Override
    public int getLogoIconId() {
        return 0;
    }

    @NonNull
    @Override
    public OrderStatusChecker getOrderStatusConfig() {
        return new CarPoolingOrderStatus();
    }

    @Override
    public void openProjectHome(@NonNull Context context, @NonNull Map<String, String> params) {
        CarPoolingProject project = new CarPoolingProject();
        project.pageIndex = PageIndex.HOME;
        // All caller params are copied first; the three puts below then write those keys again
        // with the same values, or add them mapped to null when params lacks them.
        project.pageParams.putAll(params);
        project.pageParams.put(KEY_LOCATION_NAME, params.get(KEY_LOCATION_NAME));
        project.pageParams.put(KEY_START_CITY, params.get(KEY_START_CITY));
        project.pageParams.put(KEY_END_CITY, params.get(KEY_END_CITY));

        CommonStartParams startParams = new CommonStartParams(project);
        WebViewActivity.startActivity(context, startParams);
    }

    @Override
    public void openOrderDetail(@NonNull Context context, @NonNull OrderParams params) {
        CarPoolingProject project = new CarPoolingProject();
        project.pageIndex = PageIndex.ORDER_DETAIL;
        project.pageParams.put("orderId", params.orderId);
        project.pageParams.put("orderSerialId", params.orderSerialId);
        // needRefresh is always "1" here, whatever params.needRefresh holds, and autoRefresh is
        // not read.
        project.pageParams.put("needRefresh", "1");

        CommonStartParams startParams = new CommonStartParams(project);
        // finishOnSuccess is set for the detail page, as in the chartered-bus project.
        startParams.finishOnSuccess = true;
        WebViewActivity.startActivity(context, startParams);
    }

    @Override
    public boolean leaveAfterPayed(@NonNull Activity activity, @NonNull PayParams payParams) {
        // Order ids are copied from payParams so the detail page shows the order just paid.
        OrderParams orderParams = new OrderParams();
        orderParams.orderId = payParams.orderId;
        orderParams.orderSerialId = payParams.orderSerialId;
        orderParams.needRefresh = true;
        orderParams.autoRefresh = false;
        openOrderDetail(activity, orderParams);
        // Returns true after opening the order page itself, whereas the other projects return
        // false after starting PaySuccessActivity.
        return true;
    }

    @Override
    public void paymentTimeout(@NonNull Context context, @NonNull Map<String, String> params) {
        OrderParams orderParams = new OrderParams();
        // The timeout params must carry orderId and orderSerialId under these exact keys; a
        // missing key yields null.
        orderParams.orderId = params.get("orderId");
        orderParams.orderSerialId = params.get("orderSerialId");
        orderParams.needRefresh = true;
        orderParams.autoRefresh = false;
        openOrderDetail(context, orderParams);
    }

    /**
     * 确定
     */
    @NonNull
    @Override
    public String confirmLabelAfterPaymentTimeout(@NonNull Context context) {
        // Uses the platform's standard OK string as the confirm label after a payment timeout.
        return context.getString(android.R.string.ok);
    }

}
