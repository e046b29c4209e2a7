/*
 * Configures the official-car project so that its H5 pages open in WebViewActivity.
 * openProjectHome and openOrderDetail each build a fresh project instance, fill its pageParams and
 * wrap it in CommonStartParams. paymentTimeout sends the user back through openProjectHome. After
 * a successful payment, the success screen opens with a ticket-waiting subtitle. The status
 * checker puts no status in the canceled or unfinished group.
 */
package com.gartetec.hybrid.project.officialcar;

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
import app.params.OrderParams;

import java.util.Map;

/**
 * 公务用车项目，H5 页面入口配置
 */
public class OfficialCarProject extends BaseHybridProject {
    /**
     * Project type id returned by getProjectType; TourOrderDetailActivity reads such constants
     * statically, for example TourProject.PROJECT_TYPE.
     */
    public static final int PROJECT_TYPE = 8;


    @Override
    public int getProjectType() {
        return PROJECT_TYPE;
    }

    @Override
    @NonNull
    public String getProjectNameCn(@NonNull Context context) {
        return context.getString(R.string.project_official_car);
    }

    @Override
    @NonNull
    public String getProjectNameEn() {
        return "OfficialCar";
    }

    @Override
    public int getDefaultVersion() {
        return 159;
    }

    @Override
    public int getOrderIconId() {
        return R.drawable.ic_orders_official_car;
    }

    @Override
    public int getLogoIconId() {
        return R.drawable.logo_official_car;
    }

    @NonNull
    @Override
    public OrderStatusChecker getOrderStatusConfig() {
        // Both checks return false for every status, so no official-car order counts as canceled
        // or unfinished.
        return new OrderStatusChecker() {
            @Override
            public boolean isCanceled(int status) {
                return false;
            }

            @Override
            public boolean isUnfinished(int status) {
                return false;
            }
        };
    }

    @Override
    public void openProjectHome(@NonNull Context context, @NonNull Map<String, String> pathParams) {
        // A new instance is filled instead of this one, so the page opened carries only the given
        // path params.
        OfficialCarProject officialCarProject = new OfficialCarProject();
        officialCarProject.pageParams.putAll(pathParams);

        CommonStartParams params = new CommonStartParams(officialCarProject );
        // The home launch sets finishOnSuccess; the order-detail launch below leaves it unset.
        params.finishOnSuccess = true;
        WebViewActivity.startActivity(context, params);
    }

    @Override
    public boolean leaveAfterPayed(@NonNull Activity activity, @NonNull PayParams params) {
        // The subtitle is set on params before PaySuccessActivity starts, so the success screen
        // receives it. The method then returns false.
        params.subTitle = activity.getApplication().getString(R.string.payment_success_sub_title_ticket_waiting);
        PaySuccessActivity.startActivityForResult(activity, params);
        return false;
    }

    @Override
    public void openOrderDetail(@NonNull Context context, @NonNull OrderParams params) {
        OfficialCarProject officialCarProject = new OfficialCarProject();
        officialCarProject.pageIndex = PageIndex.ORDER_DETAIL;
        // pageParams carries strings, so needRefresh is encoded as "1" or "0"; for example,
        // needRefresh true gives needRefresh=1.
        officialCarProject.pageParams.put("orderSerialId", params.orderSerialId);
        officialCarProject.pageParams.put("orderId", params.orderId);
        officialCarProject.pageParams.put("needRefresh", params.needRefresh ? "1" : "0");

        CommonStartParams startParams = new CommonStartParams(officialCarProject);
        startParams.common = officialCarProject;
        WebViewActivity.startActivity(context, startParams);
    }

    @Override
    public void paymentTimeout(@NonNull Context context, @NonNull Map<String, String> queryKeyValue) {
        // The timeout query map is reused as the home page's path params.
        openProjectHome(context, queryKeyValue);
    }

    /**
     * Values assigned to pageIndex; openOrderDetail sets ORDER_DETAIL.
     */
    public interface PageIndex {
        int HOME = 0;
        int ORDER_DETAIL = 1;
    }
}
