/*
 * Plugs the VIP-center business into the hybrid project framework with the same pattern: each
 * navigation method builds a new project instance, sets its page index and string page parameters,
 * and starts WebViewActivity. Its order-status checker answers false to both checks for every
 * status, and it answers true to cancelOrderWhenLeavePayCounter. After payment the user lands on
 * the exchange-records page. After a payment timeout the user lands on the product page, and the
 * confirm label comes from this project's own string resource.
 */
package com.gartetec.hybrid.project.vipcenter;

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
 * 会员中心入口
 */
public class VipCenterProject extends BaseHybridProject {

    public static final int PROJECT_TYPE = 21;

    /**
     * orderParams 中的可选字段 => 产品 ID
     */
    public static final String KEY_PRODUCT_ID = "productId";
    /**
     * orderParams 中的可选字段 => 关闭当前页
     */
    public static final String KEY_CLOSE_VIEW = "closeView";

    /**
     * orderParams 中的可选字段 => 邀请码
     */
    public static final String KEY_INVITE_CODE = "inviteCodeCell";

    @Override
    public int getDefaultVersion() {
        return 240;
    }

    @Override
    public int getProjectType() {
        return PROJECT_TYPE;
    }

    @NonNull
    @Override
    public String getProjectNameCn(@NonNull Context context) {
        return context.getString(R.string.project_vip_center);
    }

    @NonNull
    @Override
    public String getProjectNameEn() {
        return "VipCenter";
    }

    @Override
    public int getLogoIconId() {
        return 0;
    }

    @Override
    public int getOrderIconId() {
        return 0;
    }

    @NonNull
    @Override
    public OrderStatusChecker getOrderStatusConfig() {
        // Every status, known or not, is reported as neither canceled nor unfinished.
        return new OrderStatusChecker() {
            @Override
            public boolean isCanceled(int orderStatus) {
                return false;
            }

            @Override
            public boolean isUnfinished(int orderStatus) {
                return false;
            }
        };
    }

    @Override
    public void openProjectHome(@NonNull Context context, @NonNull Map<String, String> orderParams) {
        VipCenterProject param = new VipCenterProject();
        param.pageIndex = PageIndex.HOME;
        // All caller entries are copied into the page parameters, so optional keys such as the
        // close-view and invite-code fields reach the home page unchanged.
        param.pageParams.putAll(orderParams);
        CommonStartParams startParams = new CommonStartParams(param);
        WebViewActivity.startActivity(context, startParams);
    }

    @Override
    public boolean leaveAfterPayed(@NonNull Activity payActivity, @NonNull PayParams payParams) {
        OrderParams orderParams = new OrderParams(true, payParams.orderId, payParams.orderSerialId);
        openOrderDetail(payActivity, orderParams);
        return true;
    }

    @Override
    public void openOrderDetail(@NonNull Context startActivity, @NonNull OrderParams orderParams) {
        VipCenterProject param = new VipCenterProject();
        CommonStartParams startParams = new CommonStartParams(param);
        startParams.finishOnSuccess = true;
        // Order details for this project open on the exchange-records page.
        param.pageIndex = PageIndex.EXCHANGE_RECORDS;
        param.pageParams.put("orderId", orderParams.orderId);
        param.pageParams.put("orderSerialId", orderParams.orderSerialId);
        // needRefresh travels as "1" or "0" because page parameters are strings.
        param.pageParams.put("needRefresh", orderParams.needRefresh ? "1" : "0");
        WebViewActivity.startActivity(startActivity, startParams);
    }

    @Override
    public void paymentTimeout(@NonNull Context context, @NonNull Map<String, String> orderParams) {
        VipCenterProject param = new VipCenterProject();
        param.pageIndex = PageIndex.PRODUCT_DETAIL;
        // Unlike the travel project, no timeout flag is added; only the product id is passed, and
        // it is null when the map lacks that key.
        param.pageParams.put(KEY_PRODUCT_ID, orderParams.get(KEY_PRODUCT_ID));
        CommonStartParams startParams = new CommonStartParams(param);
        WebViewActivity.startActivity(context, startParams);
    }

    @NonNull
    @Override
    public String confirmLabelAfterPaymentTimeout(@NonNull Context context) {
        return context.getString(R.string.payment_time_out_rebook_vip_center);
    }

    @Override
    public boolean cancelOrderWhenLeavePayCounter() {
        return true;
    }

    // 当前项目支持的页面
    public interface PageIndex {
        int HOME = 0;
        int PRODUCT_DETAIL = 1;
        int EXCHANGE_RECORDS = 2;
        int INVITE_FRIENDS = 3;
    }
}
