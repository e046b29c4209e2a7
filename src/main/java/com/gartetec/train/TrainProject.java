/*
 * Registers the train module as project type 7 by overriding the BaseProject hooks for display
 * names, icons, order-status rules and navigation. openProjectHome builds a new TrainProject on
 * page index 0, wraps it in CommonStartParams, copies any query parameters into its extras and
 * starts MainActivity. A payment timeout returns the user to this same home screen with the same
 * parameters. After payment, a ticket-waiting subtitle is set and PaySuccessActivity is shown.
 */
package com.gartetec.train;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.gartetec.R;
import com.gartetec.common.BaseProject;
import com.gartetec.common.OrderStatusChecker;
import com.gartetec.common.payment.PayParams;
import com.gartetec.common.payment.PaySuccessActivity;
import com.gartetec.main.homepage.MainActivity;
import com.gartetec.train.orderdetail.TrainOrderDetailActivity;
import app.params.CommonStartParams;
import app.params.OrderParams;

import java.util.Map;

public class TrainProject extends BaseProject {

    public interface TrainProjectConstants {
        int defaultValue = 0;
    }

    /**
     * This constant is returned as the project type, so it must stay unique among projects.
     */
    public static final int projectType = 7;

    @Override
    public int getProjectType() {
        return projectType;
    }

    @NonNull
    @Override
    public String getProjectNameCn(@NonNull Context context) {
        return context.getString(R.string.project_train);
    }

    @NonNull
    @Override
    public String getProjectNameEn() {
        return "train";
    }

    @Override
    public int getOrderIconId() {
        return R.drawable.ic_orders_train;
    }

    @Override
    public int getLogoIconId() {
        return R.drawable.logo_train;
    }

    @NonNull
    @Override
    public OrderStatusChecker getOrderStatusConfig() {
        return new TrainOrderStatusConfig();
    }

    @Override
    public void openProjectHome(@NonNull Context context, @Nullable Map<String, String> queryParams) {
        // A fresh instance is used so that this object's own pageIndex is never changed.
        TrainProject project = new TrainProject();
        project.pageIndex = TrainProjectConstants.defaultValue;
        CommonStartParams commonStartParams = new CommonStartParams(project);
        if (queryParams != null) {
            // Query parameters are merged into the extras only when they are present, so a null
            // map just starts the default page.
            commonStartParams.common.startParams.extras.putAll(queryParams);
        }
        MainActivity.startActivity(context, commonStartParams);
    }

    @Override
    public boolean leaveAfterPayed(@NonNull Activity activity, @NonNull PayParams params) {
        params.subTitle = activity.getApplication().getString(R.string.payment_success_sub_title_ticket_waiting);
        PaySuccessActivity.startActivityForResult(activity, params);
        // Returning false follows the flow started above, in which PaySuccessActivity is opened
        // for a result.
        return false;
    }

    @Override
    public void openOrderDetail(@NonNull Context context, OrderParams params) {
        TrainOrderDetailActivity.startActivity(context, params);
    }

    @Override
    public void paymentTimeout(@NonNull Context context, Map<String, String> queryParams) {
        openProjectHome(context, queryParams);
    }
}
