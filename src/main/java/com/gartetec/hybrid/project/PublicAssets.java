/*
 * Describes the shared-resources package as a hybrid project. It supplies only identity data (type
 * 99, name PublicAssets, bundled version 170, zip PublicAssets.zip) and leaves every order,
 * payment and navigation hook inert.
 */
package com.gartetec.hybrid.project;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import app.params.OrderParams;

import com.gartetec.common.OrderStatusChecker;
import com.gartetec.common.payment.PayParams;

import java.util.Map;

/**
 * 公共库，一些公共的资源文件
 */
public class PublicAssets extends BaseHybridProject {

    public static final int PROJECT_TYPE = 99;

    @Override
    public int getProjectType() {
        return PROJECT_TYPE;
    }

    @Override
    @NonNull
    public String getProjectNameCn(Context context) {
        return "公共库";
    }

    @Override
    @NonNull
    public String getProjectNameEn() {
        return "PublicAssets";
    }

    @Override
    public int getDefaultVersion() {
        return 170;
    }

    @Override
    public int getOrderIconId() {
        // No order or logo icon; 0 is returned in place of a resource id.
        return 0;
    }

    @Override
    public int getLogoIconId() {
        return 0;
    }

    @Override
    @Nullable
    public OrderStatusChecker getOrderStatusConfig() {
        // Has no order statuses, so callers receive null instead of a checker.
        return null;
    }

    /**
     * Opening the home page, opening an order detail and handling a payment timeout all do nothing
     * for this project.
     */
    @Override
    public void openProjectHome(Context context, Map<String, String> params) {
    }

    @Override
    public void openOrderDetail(Context context, OrderParams orderParams) {
    }

    @Override
    public boolean leaveAfterPayed(Activity activity, PayParams payParams) {
        return false;
    }

    @Override
    public void paymentTimeout(Context context, Map<String, String> params) {
    }
}
