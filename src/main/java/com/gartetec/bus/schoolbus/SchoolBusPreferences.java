/*
 * Stores school-bus choices in the shared app preferences: a history string per start city for
 * boarding stations and for destination cities, plus one boarding site saved as JSON. Each history
 * key is a fixed prefix with the start city appended, so each city keeps its own value. History
 * reads return an empty string when nothing was saved. Every write ends with commit().
 */
package com.gartetec.bus.schoolbus;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.gartetec.common.AppPreferences;
import com.gartetec.webservice.busqueryhandler.GetManualLineInfo;

import app.servicetype.JsonUtils;

/**
 * 校车  偏好设置
 */
public class SchoolBusPreferences extends AppPreferences {
    /** 上车站点的保存键 */
    public static final String SCHOOL_BUS_KEY = "schoolBus";

    private static final String START_STATION_HISTORY_KEY = "schoolBusStartStationHistory";
    private static final String END_CITY_HISTORY_KEY = "schoolBusEndCityHistory";

    /**
     * Protected constructor; callers use the static helpers, which reach storage through
     * getPreferences(context).
     */
    protected SchoolBusPreferences(@NonNull Context context) {
        super(context);
    }

    /**
     * 保存上车站历史
     */
    public static void saveStartStationHistory(@NonNull Context context, String startCity,
            String history) {
        // Key example: startCity "X" gives "schoolBusStartStationHistoryX". A null city appends
        // "null".
        getPreferences(context).putString(
                false, START_STATION_HISTORY_KEY + startCity, history).commit();
    }

    public static String getStartStationHistory(@NonNull Context context, String startCity) {
        return getPreferences(context).getString(
                false, START_STATION_HISTORY_KEY + startCity, "");
    }

    /**
     * 保存终点城市历史
     */
    public static void saveEndCityHistory(@NonNull Context context, String startCity,
            String history) {
        // Same per-city key scheme as the station history, but with its own prefix, so the two
        // histories never share a key.
        getPreferences(context).putString(
                false, END_CITY_HISTORY_KEY + startCity, history).commit();
    }

    public static String getEndCityHistory(@NonNull Context context, String startCity) {
        return getPreferences(context).getString(
                false, END_CITY_HISTORY_KEY + startCity, "");
    }

    /**
     * 保存上车站点
     */
    public static void saveSite(@NonNull Context context, @Nullable GetManualLineInfo.Site site) {
        // A null site is stored as an empty string, which getSite treats as nothing saved.
        String siteJson = (site == null) ? "" : JsonUtils.toJson(site);
        getPreferences(context).putString(false, SCHOOL_BUS_KEY, siteJson).commit();
    }

    /**
     * With no saved JSON, returns a newly built empty Site instead of null. Otherwise it returns
     * what JsonUtils.fromJson yields for the stored string.
     */
    public static GetManualLineInfo.Site getSite(@NonNull Context context) {
        GetManualLineInfo.Site models = new GetManualLineInfo.Site();
        String json = getPreferences(context).getString(
                false, SCHOOL_BUS_KEY, "");
        if (!TextUtils.isEmpty(json)) {
            models = JsonUtils.fromJson(json, GetManualLineInfo.Site.class);
        }
        return models;
    }
}
