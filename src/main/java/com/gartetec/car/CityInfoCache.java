/*
 * Stores the start and end places of the car home in one private SharedPreferences file, each
 * under its own key. Each place is written as its toString() and read back with JsonUtils.fromJson
 * into a CarPlaceInfo.
 */
package com.gartetec.car;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.gartetec.projectcommon.webservice.JsonUtils;

/**
 * Keeps the start and end places of the last car order, so the car home shows them again.
 */
class CityInfoCache {

    /**
     * One file holds both places, which are kept apart only by key.
     */
    private static final String PREFS_NAME = "car_city_info";
    private static final String KEY_START_PLACE = "start_place";
    private static final String KEY_END_PLACE = "end_place";

    private CityInfoCache() {
    }

    static CarActivity.CarPlaceInfo getStartPlace(Context context) {
        return read(context, KEY_START_PLACE);
    }

    static CarActivity.CarPlaceInfo getEndPlace(Context context) {
        return read(context, KEY_END_PLACE);
    }

    static void saveStartPlace(Context context, CarActivity.CarPlaceInfo placeInfo) {
        write(context, KEY_START_PLACE, placeInfo);
    }

    static void saveEndPlace(Context context, CarActivity.CarPlaceInfo placeInfo) {
        write(context, KEY_END_PLACE, placeInfo);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static CarActivity.CarPlaceInfo read(Context context, String key) {
        String json = prefs(context).getString(key, null);
        // A missing or empty entry gives null, so callers must handle a place that was never
        // saved.
        return TextUtils.isEmpty(json) ? null : JsonUtils.fromJson(json, CarActivity.CarPlaceInfo.class);
    }

    private static void write(Context context, String key, CarActivity.CarPlaceInfo placeInfo) {
        // placeInfo must not be null, since toString() is called on it. apply() writes to disk in
        // the background.
        prefs(context).edit().putString(key, placeInfo.toString()).apply();
    }
}
