/*
 * Describes the school-bus product to the shared BusProject framework: its type id, display names,
 * order and logo icons, and how to open its home screen. Both openProjectHome and paymentTimeout
 * end in SchoolBusActivity with empty search params.
 */
package com.gartetec.bus.schoolbus;

import android.content.Context;
import android.support.annotation.NonNull;

import com.gartetec.R;
import com.gartetec.bus.BusProject;

import app.params.SearchParams;

import java.util.Map;

/**
 * 校车Project
 */

public class SchoolBusProject extends BusProject {

    /**
     * Type id returned by getProjectType, so other code can recognise this project.
     */
    public static final int PROJECT_TYPE = 4;

    @Override
    public int getProjectType() {
        return PROJECT_TYPE;
    }

    @NonNull
    @Override
    public String getProjectNameCn(@NonNull Context context) {
        return context.getString(R.string.project_school_bus);
    }

    @NonNull
    @Override
    public String getProjectNameEn() {
        return "school_bus";
    }

    @Override
    public int getOrderIconId() {
        return R.drawable.ic_orders_bus;
    }

    @Override
    public int getLogoIconId() {
        return R.drawable.logo_school_bus;
    }

    @Override
    public void openProjectHome(@NonNull Context context, Map<String, String> params) {
        // The incoming params map is ignored; the home screen always starts from a fresh
        // SearchParams.
        SchoolBusActivity.startActivity(context, new SearchParams());
    }

    @Override
    public void paymentTimeout(@NonNull Context context, Map<String, String> params) {
        // A payment timeout sends the user back to the home screen with the same empty search.
        openProjectHome(context, params);
    }
}
