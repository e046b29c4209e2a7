package com.gartetec.bus.airportbus;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.gartetec.hybrid.entity.utils.airportbus.AirportSite;
import com.gartetec.common.AppPreferences;

import app.servicetype.JsonUtils;

/**
 * 机场巴士 上次选择的城市与机场，作为下次的默认值
 */
public class AirportBusCityCache extends AppPreferences {

    private static final String START_CITY_KEY = "airportBusStartCity";
    private static final String ARRIVE_AIRPORT_KEY = "airportBusArriveAirport";
    private static final String DEPARTURE_AIRPORT_KEY = "airportBusDepartureAirport";
    private static final String ARRIVE_CITY_KEY = "airportBusArriveCity";

    protected AirportBusCityCache(@NonNull Context context) {
        super(context);
    }

    /**
     * 送机：出发城市
     */
    public static void saveCity(@NonNull Context context, String city) {
        getPreferences(context).putString(false, START_CITY_KEY, city == null ? "" : city).commit();
    }

    public static String loadCachedCity(@NonNull Context context) {
        return getPreferences(context).getString(false, START_CITY_KEY, "");
    }

    /**
     * 送机：到达机场
     */
    public static void saveAirport(@NonNull Context context, @Nullable AirportSite airport) {
        saveInfo(context, ARRIVE_AIRPORT_KEY, airport);
    }

    @Nullable
    public static AirportSite loadCachedAirport(@NonNull Context context) {
        return loadInfo(context, ARRIVE_AIRPORT_KEY);
    }

    /**
     * 接机：出发机场
     */
    public static void saveDepartureAirport(@NonNull Context context, @Nullable AirportSite airport) {
        saveInfo(context, DEPARTURE_AIRPORT_KEY, airport);
    }

    @Nullable
    public static AirportSite getDepartureAirport(@NonNull Context context) {
        return loadInfo(context, DEPARTURE_AIRPORT_KEY);
    }

    /**
     * 接机：到达城市
     */
    public static void saveArriveCity(@NonNull Context context, String city) {
        getPreferences(context).putString(false, ARRIVE_CITY_KEY, city == null ? "" : city).commit();
    }

    public static String getArriveCity(@NonNull Context context) {
        return getPreferences(context).getString(false, ARRIVE_CITY_KEY, "");
    }

    private static void saveInfo(@NonNull Context context, String key, @Nullable AirportSite airport) {
        String json = (airport == null) ? "" : JsonUtils.toJson(airport);
        getPreferences(context).putString(false, key, json).commit();
    }

    @Nullable
    private static AirportSite loadInfo(@NonNull Context context, String key) {
        String json = getPreferences(context).getString(false, key, "");
        return TextUtils.isEmpty(json) ? null : JsonUtils.fromJson(json, AirportSite.class);
    }
}
