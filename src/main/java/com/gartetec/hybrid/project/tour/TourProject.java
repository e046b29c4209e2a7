/*
 * Configures the tour project, which extends BaseProject rather than the hybrid base. The home
 * page opens only from a "url" path param, and order details go to the native
 * TourOrderDetailActivity. The status checker puts no status in the canceled or unfinished group,
 * and a payment timeout does nothing.
 */
package com.gartetec.hybrid.project.tour;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import app.params.CommonStartParams;
import app.params.OrderParams;

import com.gartetec.R;
import com.gartetec.common.BaseProject;
import com.gartetec.common.OrderStatusChecker;
import com.gartetec.common.payment.PayParams;
import com.gartetec.hybrid.ui.WebViewActivity;

import java.util.Map;

/**
 * 旅游景点项目配置
 */
public class TourProject extends BaseProject {
    public static final int PROJECT_TYPE = 27;

    @Override
    public int getProjectType() {
        return PROJECT_TYPE;
    }

    @NonNull
    @Override
    public String getProjectNameCn(@NonNull Context context) {
        return context.getString(R.string.project_tour);
    }

    @NonNull
    @Override
    public String getProjectNameEn() {
        return "Tour";
    }

    @Override
    public int getOrderIconId() {
        return R.drawable.ic_orders_tour;
    }

    @Override
    public int getLogoIconId() {
        // 0 is never a valid Android resource id, so no logo drawable is supplied.
        return 0;
    }

    @NonNull
    @Override
    public OrderStatusChecker getOrderStatusConfig() {
        // Every status returns false from both checks.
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
    public boolean displayingStationInfo() {
        return false;
    }

    @Override
    public void openProjectHome(@NonNull Context context, @NonNull Map<String, String> pathParams) {
        String url = pathParams.get("url");
        // With no "url", or an empty one, nothing opens; for example, {"url": x} starts a titled
        // web view of x.
        if (!TextUtils.isEmpty(url)) {
            CommonStartParams startParams = new CommonStartParams(url);
            startParams.finishOnSuccess = true;
            startParams.showTitle = true;
            WebViewActivity.startActivity(context, startParams);
        }
    }

    @Override
    public boolean leaveAfterPayed(Activity activity, PayParams params) {
        // Returns false without opening any success screen.
        return false;
    }

    @Override
    public void openOrderDetail(@NonNull Context context, OrderParams params) {
        // Uses the native detail activity instead of a web page; params go through as the "params"
        // extra.
        TourOrderDetailActivity.startActivity(context, params);
    }

    /**
     * Has no body, so a payment timeout causes no navigation for this project.
     */
    @Override
    public void paymentTimeout(Context context, Map<String, String> queryKeyValue) {
    }
}
