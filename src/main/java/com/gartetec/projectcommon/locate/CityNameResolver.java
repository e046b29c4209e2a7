/*
 * A stateless static helper; resolve is its only entry point, and it changes nothing except the
 * one suffix.
 */
package com.gartetec.projectcommon.locate;

import android.content.Context;
import android.support.annotation.Nullable;

/**
 * 转换定位得到的城市名：去掉末尾的“市”，如“苏州市”为“苏州”，与城市列表中的城市名一致
 */
public class CityNameResolver {

    private static final String CITY_SUFFIX = "市";

    @Nullable
    public static String resolve(Context context, @Nullable String locatedCity) {
        // The length check keeps a name that is only the suffix unchanged instead of turning it
        // into an empty string; null and names without the suffix come back as given.
        if (locatedCity != null && locatedCity.length() > CITY_SUFFIX.length()
                && locatedCity.endsWith(CITY_SUFFIX)) {
            return locatedCity.substring(0, locatedCity.length() - CITY_SUFFIX.length());
        }
        return locatedCity;
    }
}
