/*
 * Runs the member level hybrid project, which only opens its web page at index 0 with the caller's
 * parameters. It supplies no order status config (the config is null), and its payment and order
 * hooks do nothing.
 */
package com.gartetec.hybrid.project.memberlevel;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import app.params.CommonStartParams;
import app.params.OrderParams;

import com.gartetec.R;
import com.gartetec.common.OrderStatusChecker;
import com.gartetec.common.payment.PayParams;
import com.gartetec.hybrid.project.BaseHybridProject;
import com.gartetec.hybrid.ui.WebViewActivity;

import java.util.Map;

/**
 * 会员等级页面
 */

public class MemberLevelProject extends BaseHybridProject {
    /** 该项目自定义类型 */
    public static final int PROJECT_TYPE = 19;

    @Override
    public int getProjectType() {
        return PROJECT_TYPE;
    }

    @NonNull
    @Override
    public String getProjectNameCn(@NonNull Context context) {
        return context.getString(R.string.project_member_level);
    }

    @NonNull
    @Override
    public String getProjectNameEn() {
        return "MemberLevel";
    }

    @Override
    public int getOrderIconId() {
        return 0;
    }

    @Override
    public int getLogoIconId() {
        return 0;
    }

    @Override
    public int getDefaultVersion() {
        return 239;
    }

    @Nullable
    @Override
    public OrderStatusChecker getOrderStatusConfig() {
        // Marked @Nullable and returns null, unlike the other projects, which each return a
        // checker.
        return null;
    }

    @Override
    public boolean leaveAfterPayed(Activity activity, PayParams payResult) {
        // Returns false without opening any screen after payment.
        return false;
    }

    @Override
    public void openProjectHome(@NonNull Context context, @NonNull Map<String, String> pageParams) {
        MemberLevelProject project = new MemberLevelProject();
        // Page index 0 is the only page this project opens.
        project.pageIndex = 0;
        project.pageParams.putAll(pageParams);
        WebViewActivity.startActivity(context, new CommonStartParams(project));
    }

    @Override
    public void openOrderDetail(Context context, OrderParams orderParams) {
    }

    @Override
    public void paymentTimeout(Context context, Map<String, String> pageParams) {
    }
}
