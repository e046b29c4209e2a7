/*
 * Runs the intercity express bus hybrid project. Its order detail page opens as a
 * DirectExpressBusProject at page index 4, while its home page and the payment-timeout path open a
 * CustomCarProject home page instead. After payment it skips the pay-success screen and opens the
 * order detail page directly, marking that page for refresh.
 */
package com.gartetec.hybrid.project.directexpressbus;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import app.params.CommonStartParams;
import app.params.OrderParams;

import com.gartetec.R;
import com.gartetec.common.OrderStatusChecker;
import com.gartetec.common.payment.PayParams;
import com.gartetec.hybrid.project.BaseHybridProject;
import com.gartetec.hybrid.project.customcar.CustomCarProject;
import com.gartetec.hybrid.ui.WebViewActivity;

import java.util.Map;

/**
 * 城际快巴项目
 */

public class DirectExpressBusProject extends BaseHybridProject {
    /** 该项目自定义类型 */
    public static final int PROJECT_TYPE = 26;

    /**
     * Only ORDER_DETAIL is defined; its value 4 differs from CustomCarProject's ORDER_DETAIL of 3.
     */
    public static class PageIndex {
        public static final int ORDER_DETAIL = 4;
    }

    @Override
    public int getProjectType() {
        return PROJECT_TYPE;
    }

    @NonNull
    @Override
    public String getProjectNameCn(@NonNull Context context) {
        return context.getString(R.string.project_direct_express);
    }

    @NonNull
    @Override
    public String getProjectNameEn() {
        return "ExpressBus";
    }

    @Override
    public int getOrderIconId() {
        return R.drawable.ic_orders_direct_express;
    }

    @Override
    public int getLogoIconId() {
        return 0;
    }

    @Override
    public int getDefaultVersion() {
        return 0;
    }

    @NonNull
    @Override
    public OrderStatusChecker getOrderStatusConfig() {
        return new DirectExpressBusOrderStatus();
    }

    @Override
    public void openProjectHome(@NonNull Context context, @NonNull Map<String, String> pageParams) {
        // The project built here is a CustomCarProject, and page index 0 is its PageIndex.HOME, so
        // the home page opened is the custom car home.
        CustomCarProject project = new CustomCarProject();
        project.pageIndex = 0;
        project.pageParams.putAll(pageParams);
        WebViewActivity.startActivity(context, new CommonStartParams(project));
    }

    @Override
    public boolean leaveAfterPayed(@NonNull Activity activity, @NonNull PayParams payResult) {
        // needRefresh is set to true, and the order id and serial id come from the payment result.
        // The method then returns true, unlike the other projects here, which return false.
        openOrderDetail(activity, new OrderParams(true, payResult.orderId, payResult.orderSerialId));
        return true;
    }

    @Override
    public void openOrderDetail(@NonNull Context context, @NonNull OrderParams params) {
        DirectExpressBusProject project = new DirectExpressBusProject();
        project.pageIndex = PageIndex.ORDER_DETAIL;
        project.pageParams.put("orderId", params.orderId);
        project.pageParams.put("orderSerialId", params.orderSerialId);
        project.pageParams.put("needRefresh", params.needRefresh ? "1" : "0");
        CommonStartParams startParams = new CommonStartParams(project);
        // finishOnSuccess is set here, as in the other projects' order detail starts.
        startParams.finishOnSuccess = true;
        WebViewActivity.startActivity(context, startParams);
    }

    @Override
    public void paymentTimeout(@NonNull Context context, @NonNull Map<String, String> pageParams) {
        openProjectHome(context, pageParams);
    }
}
