/*
 * Describes the chartered bus hybrid project to BaseHybridProject: project type 28, default
 * version 63, names and icons. Navigation builds a new instance as a page descriptor, sets
 * pageIndex to choose the web page, adds any arguments to pageParams, and opens it in
 * WebViewActivity through CommonParams. After payment it opens PaySuccessActivity for a result,
 * with the success display turned off. A payment timeout goes back to the project home page.
 */
package com.gartetec.hybrid.project.custom.opcharteredbus;

import android.app.Activity;
import android.content.Context;

import com.gartetec.R;
import com.gartetec.common.payment.PayParams;
import com.gartetec.common.payment.PaySuccessActivity;
import com.gartetec.hybrid.project.BaseHybridProject;
import com.gartetec.hybrid.ui.WebViewActivity;

import hybridparams.CommonParams;
import app.params.OrderParams;

import java.util.Map;

public class OPCharteredBusProject extends BaseHybridProject {
    /**
     * The same constant is returned by getProjectType.
     */
    public static final int PROJECT_TYPE = 28;

    @Override public int getDefaultVersion() {
        return 63;
    }

    @Override public int getProjectType() {
        return PROJECT_TYPE;
    }

    @Override public String getProjectNameCn(Context context) {
        return context.getString(R.string.project_custom_chartered_bus);
    }

    @Override public String getProjectNameEn() {
        return "OpCharteredBus";
    }

    @Override public int getOrderIconId() {
        return R.drawable.ic_orders_airport_charaterd_bus;
    }

    @Override public int getLogoIconId() {
        return R.drawable.logo_custom_chartered;
    }

    @Override public void openProjectHome(Activity activity) {
        // A fresh instance carries the page choice, so this object's pageIndex and pageParams stay
        // unchanged.
        OPCharteredBusProject page = new OPCharteredBusProject();
        page.pageIndex = PageIndex.HOME;
        WebViewActivity.startActivity(activity, new CommonParams(page));
    }

    @Override public boolean leaveAfterPayed(Activity activity, PayParams payParams) {
        // Changes the caller's PayParams before passing it on. The method then returns false.
        payParams.showPaySuccess = false;
        PaySuccessActivity.startActivityForResult(activity, payParams);
        return false;
    }

    @Override public void openOrderDetail(Activity activity, OrderParams orderParams) {

        OPCharteredBusProject page = new OPCharteredBusProject();
        page.pageIndex = PageIndex.ORDER_DETAIL;
        page.pageParams.put("orderId", orderParams.orderId);
        page.pageParams.put("orderSerialId", orderParams.orderSerialId);
        // The boolean is encoded as the string "1" or "0" for the page.
        page.pageParams.put("needRefresh", orderParams.needRefresh ? "1" : "0");

        CommonParams commonParams = new CommonParams(page);
        // Marks these params as an order detail page for WebViewActivity.
        commonParams.isOrderDetail = true;
        WebViewActivity.startActivity(activity, commonParams);
    }

    @Override public void paymentTimeout(Activity activity, Map<String, String> extraMap) {
        // 打开首页
        openProjectHome(activity);
    }

    public interface PageIndex {
        int HOME = 0;
        int ORDER_DETAIL = 1;
        /**
         * 填写订单
         */
        int ORDER_WRITE = 2;
    }

}
