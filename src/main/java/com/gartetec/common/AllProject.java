/*
 * Supplies the project whose type code is 0. Its name comes from R.string.orders_type_all, its
 * English name is empty and both icon ids are 0. Home and order-detail navigation do nothing and
 * leaveAfterPayed returns false, so payment timeout is the only action with an effect.
 */
package com.gartetec.common;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import app.params.CommonStartParams;
import app.params.OrderParams;

import com.gartetec.R;
import com.gartetec.bus.BusProject;
import com.gartetec.common.payment.PayParams;
import com.gartetec.main.homepage.MainActivity;

import java.util.Map;

/**
 * 全部业务项目
 */
public class AllProject extends BaseProject {

    public static final int TYPE_ALL = 0;

    @Override
    public int getProjectType() {
        return TYPE_ALL;
    }

    @NonNull
    @Override
    public String getProjectNameCn(@NonNull Context context) {
        return context.getString(R.string.orders_type_all);
    }

    @NonNull
    @Override
    public String getProjectNameEn() {
        return "";
    }

    @Override
    public int getOrderIconId() {
        return 0;
    }

    @Override
    public int getLogoIconId() {
        return 0;
    }

    @NonNull
    @Override
    public OrderStatusChecker getOrderStatusConfig() {
        // A new checker is built on each call, and both tests return false for every code, so any
        // order seen through this project counts as neither canceled nor unfinished.
        return new OrderStatusChecker() {
            @Override
            public boolean isCanceled(int orderStatusCode) {
                return false;
            }

            @Override
            public boolean isUnfinished(int orderStatusCode) {
                return false;
            }
        };
    }

    @Override
    public void openProjectHome(Context context, Map<String, String> logData) {

    }

    @Override
    public boolean leaveAfterPayed(Activity activity, PayParams payParams) {
        return false;
    }

    @Override
    public void openOrderDetail(Context context, OrderParams orderParams) {
    }


    @Override
    public void paymentTimeout(@NonNull Context context, Map<String, String> logData) {
        // Ignores logData and opens MainActivity with CommonStartParams wrapping a new BusProject,
        // so a timeout here leads to that project rather than this one.
        MainActivity.startActivity(context, new CommonStartParams(new BusProject()));
    }

    public interface StatusCode {
        int CODE_ZERO = 0;
        int CODE_ONE = 1;
        int CODE_TWO = 2;
        int CODE_THREE = 3;
    }
}
