/*
 * Opens the chartered bus hybrid pages. Each open method builds a new CustomCharteredBusProject,
 * sets pageIndex from PageIndex, fills pageParams and starts WebViewActivity with it. Order status
 * checks come from CustomCharteredBusOrderStatus. After payment the pay-success screen opens with
 * a chartered-specific subtitle, and a payment timeout returns to the home page with the caller's
 * parameters.
 */
package com.gartetec.hybrid.project.customcharateredbus;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import app.params.CommonStartParams;
import app.params.OrderParams;

import com.gartetec.R;
import com.gartetec.common.OrderStatusChecker;
import com.gartetec.common.payment.PaySuccessActivity;
import com.gartetec.common.payment.PayParams;
import com.gartetec.hybrid.project.BaseHybridProject;
import com.gartetec.hybrid.ui.WebViewActivity;

import java.util.Map;

/**
 * 巴士包车
 */
public class CustomCharteredBusProject extends BaseHybridProject {

    /** 该项目自定义类型 */
    public static final int PROJECT_TYPE = 14;

    /**
     * Page indexes placed in pageIndex to pick the web page; ORDER_WRITER is not used by the open
     * methods here.
     */
    public interface PageIndex {
        int HOME = 0;
        int ORDER_DETAIL = 1;
        int ORDER_WRITER = 2;
    }

    @Override
    public int getProjectType() {
        return PROJECT_TYPE;
    }

    @NonNull
    @Override
    public String getProjectNameCn(@NonNull Context context) {
        return context.getString(R.string.project_custom_chartered_bus);
    }

    @NonNull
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
    public int getDefaultVersion() {
        return 237;
    }

    @NonNull
    @Override
    public OrderStatusChecker getOrderStatusConfig() {
        return new CustomCharteredBusOrderStatus();
    }

    @Override
    public void openProjectHome(@NonNull Context context, @NonNull Map<String, String> pageParams) {
        CustomCharteredBusProject project = new CustomCharteredBusProject();
        project.pageIndex = PageIndex.HOME;
        project.pageParams.putAll(pageParams);
        WebViewActivity.startActivity(context, new CommonStartParams(project));
    }

    @Override
    public boolean leaveAfterPayed(@NonNull Activity activity, @NonNull PayParams payResult) {
        // The subtitle is read through the Application context and written into payResult before
        // payResult is passed on, so the pay-success screen receives it.
        String subTitle = activity.getApplication().getString(R.string.hybrid_pay_success_subtitle_chartered);
        payResult.subTitle = subTitle;
        PaySuccessActivity.startActivityForResult(activity, payResult);
        // Returns false, as CustomCarProject does after starting the pay-success screen.
        return false;
    }

    @Override
    public void openOrderDetail(@NonNull Context context, @NonNull OrderParams params) {
        CustomCharteredBusProject project = new CustomCharteredBusProject();
        project.pageIndex = PageIndex.ORDER_DETAIL;
        project.pageParams.put("orderId", params.orderId);
        project.pageParams.put("orderSerialId", params.orderSerialId);
        // The boolean needRefresh is encoded as "1" or "0".
        project.pageParams.put("needRefresh", params.needRefresh ? "1" : "0");
        CommonStartParams startParams = new CommonStartParams(project);
        // Only the order detail start sets finishOnSuccess.
        startParams.finishOnSuccess = true;
        WebViewActivity.startActivity(context, startParams);
    }

    @Override
    public void paymentTimeout(@NonNull Context context, @NonNull Map<String, String> pageParams) {
        // A timeout leads back to the home page with the same parameters.
        openProjectHome(context, pageParams);
    }
}
