/*
 * Plugs the bus-ticket product into the shared project framework by answering BaseProject's
 * questions: type number, Chinese and English names, icons, order-status checker, and which
 * screens to open. openProjectHome and paymentTimeout both end in MainActivity started with a new
 * BusProject, and they ignore the passed map. After payment, the caller's PayParams gets a
 * waiting-for-ticket subtitle and the payment success screen is started for a result.
 */
package com.gartetec.bus;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.gartetec.R;
import com.gartetec.bus.orderdetail.BusOrderDetailActivity;
import com.gartetec.common.BaseProject;
import com.gartetec.common.OrderStatusChecker;
import com.gartetec.common.payment.PayParams;
import com.gartetec.common.payment.PaySuccessActivity;
import com.gartetec.main.homepage.MainActivity;

import app.params.CommonStartParams;
import app.params.OrderParams;

import java.util.Map;

/**
 * 汽车票项目管理器
 */
public class BusProject extends BaseProject {

    /**
     * Value 1; the search list compares SearchParams.projectType against it, and it matches the
     * literal 1 checked as orderType there.
     */
    public static final int PROJECT_TYPE_BUS = 1;

    public interface BusConstants {
        /**
         * 默认 code 码
         **/
        int DEFAULT_CODE = 0;
    }

    @Override
    public int getProjectType() {
        return PROJECT_TYPE_BUS;
    }

    @NonNull
    @Override
    public String getProjectNameCn(@NonNull Context context) {
        return context.getString(R.string.project_bus);
    }

    @NonNull
    @Override
    public String getProjectNameEn() {
        return "bus";
    }

    @Override
    public int getOrderIconId() {
        return R.drawable.ic_orders_bus;
    }

    @Override
    public int getLogoIconId() {
        return R.drawable.logo_bus;
    }

    @NonNull
    @Override
    public OrderStatusChecker getOrderStatusConfig() {
        // Returns a new OrderStatus checker on every call instead of a shared one.
        return new OrderStatus();
    }

    @Override
    public void openProjectHome(@NonNull Context context, Map<String, String> params) {
        // The params map is not read; home is always MainActivity started with a fresh BusProject.
        MainActivity.startActivity(context, new CommonStartParams(new BusProject()));
    }

    @Override
    public boolean leaveAfterPayed(@NonNull Activity activity, @NonNull PayParams payParams) {
        Context appContext = activity.getApplication();
        // Changes the caller's payParams in place before it is handed on, so the success screen
        // shows the waiting-for-ticket text; the string comes through the application context.
        payParams.subTitle = appContext.getString(R.string.payment_success_sub_title_ticket_waiting);
        PaySuccessActivity.startActivityForResult(activity, payParams);

        // Returns false after starting the success screen for a result.
        return false;
    }

    @Override
    public void openOrderDetail(@NonNull Context context, @NonNull OrderParams params) {
        BusOrderDetailActivity.startActivity(context, params);
    }

    @Override
    public void paymentTimeout(@NonNull Context context, Map<String, String> params) {
        // Reuses openProjectHome, so a payment timeout lands on the same home screen and the map
        // is ignored there too.
        openProjectHome(context, params);
    }

    @Override
    public int getPushActionOfOrderDetail() {
        return 15;
    }

}
