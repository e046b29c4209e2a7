/*
 * Stores one city string per type in the shared preferences that BasePreference provides, under
 * the key prefix followed by the type. Writes use commit, so they finish before the call returns.
 */
package com.gartetec.hybrid.project.custom.customcar;

import android.content.Context;

import com.gartetec.common.BasePreference;

/**
 * 包车偏好
 */

public class CustomCarPreference extends BasePreference {

    private static final String KEY_FAST_CAR_CONTRACT_CITY = "fast_car_contract_city_";


    /**
     * 按类型保存城市
     */
    public static void setFastCarContractCity(Context context, String type, String city) {
        // For example, type "a" gives the key fast_car_contract_city_a.
        String keyCity = KEY_FAST_CAR_CONTRACT_CITY + type;
        getPrefs(context).edit().putString(keyCity, city).commit();
    }

    /**
     * 按类型读取城市，未保存时返回空串
     */
    public static String getFastCarContractCity(Context context, String type) {
        String keyCity = KEY_FAST_CAR_CONTRACT_CITY + type;
        return getPrefs(context).getString(keyCity, "");
    }
}
