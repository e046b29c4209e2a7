/*
 * Configures the shuttle-bus project, whose pages open in WebViewActivity. Each entry point builds
 * a fresh ShuttleBusProject, fills pageIndex and pageParams, and starts the web view with
 * CommonStartParams. ShuttleBusOrderStatus classifies statuses. A payment timeout falls back to
 * the home page.
 */
package com.gartetec.hybrid.project.shuttlebus;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import app.params.CommonStartParams;

import com.gartetec.R;
import com.gartetec.common.OrderStatusChecker;
import com.gartetec.common.payment.PaySuccessActivity;
import com.gartetec.common.payment.PayParams;
import com.gartetec.hybrid.project.BaseHybridProject;
import com.gartetec.hybrid.ui.WebViewActivity;
import com.gartetec.push.message.shuttlebus.OpenShuttleBusOrderDetail;
import app.params.OrderParams;

import java.io.Serializable;
import java.util.Map;

/**
 * 班车项目，H5 页面入口配置
 */
public class ShuttleBusProject extends BaseHybridProject implements Serializable {

    public static final int PROJECT_TYPE = 3;

    /**
     * Values for pageIndex; only ORDER_DETAIL is set in this class.
     */
    public interface PageIndex {
        int HOME = 0;
        int ORDER_DETAIL = 1;
        int EVALUATE = 2;
        int CUSTOM = 3;
    }


    @Override
    public int getProjectType() {
        return PROJECT_TYPE;
    }

    @NonNull
    @Override
    public String getProjectNameCn(@NonNull Context context) {
        return context.getString(R.string.project_shuttle_bus);
    }

    @NonNull
    @Override
    public String getProjectNameEn() {
        return "ShuttleBus";
    }

    @Override
    public int getOrderIconId() {
        return R.drawable.ic_orders_shuttle_bus;
    }

    @Override
    public int getLogoIconId() {
        return R.drawable.logo_shuttle_bus;
    }

    @NonNull
    @Override
    public OrderStatusChecker getOrderStatusConfig() {
        // A new checker is returned on each call; it keeps no state.
        return new ShuttleBusOrderStatus();
    }

    @Override
    public void openProjectHome(@NonNull Context context, @NonNull Map<String, String> pathParams) {
        ShuttleBusProject shuttleBusProject = new ShuttleBusProject();
        // The new instance gets only the given path params, so state on this instance is not
        // carried over.
        shuttleBusProject.pageParams.putAll(pathParams);
        WebViewActivity.startActivity(context, new CommonStartParams(shuttleBusProject));
    }

    @Override
    public boolean leaveAfterPayed(@NonNull Activity activity, @NonNull PayParams params) {
        // Shows the success screen with params unchanged, with no subtitle set, then returns
        // false.
        PaySuccessActivity.startActivityForResult(activity, params);
        return false;
    }

    @Override
    public void openOrderDetail(@NonNull Context context, @NonNull OrderParams params) {
        ShuttleBusProject shuttleBusProject = new ShuttleBusProject();
        shuttleBusProject.pageIndex = PageIndex.ORDER_DETAIL;
        shuttleBusProject.pageParams.put("orderId", params.orderId);
        shuttleBusProject.pageParams.put("orderSerialId", params.orderSerialId);
        // needRefresh is sent as the string "1" or "0" because pageParams takes strings.
        shuttleBusProject.pageParams.put("needRefresh", params.needRefresh ? "1" : "0");

        CommonStartParams startParams = new CommonStartParams(shuttleBusProject);
        startParams.common = shuttleBusProject;
        // Here finishOnSuccess is set for order detail, while openProjectHome leaves it unset.
        startParams.finishOnSuccess = true;
        WebViewActivity.startActivity(context, startParams);
    }

    @Override
    public void paymentTimeout(@NonNull Context context, @NonNull Map<String, String> queryKeyValue) {
        // A timed-out payment reopens home, using the query map as path params.
        openProjectHome(context, queryKeyValue);
    }

    @Override
    public int getDefaultVersion() {
        return 212;
    }

    @Override
    public int getPushActionOfOrderDetail() {
        // Links this project's order detail to the push message action declared by
        // OpenShuttleBusOrderDetail.
        return OpenShuttleBusOrderDetail.ACTION;
    }

}
