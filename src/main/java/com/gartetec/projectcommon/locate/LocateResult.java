/*
 * An immutable wrapper around one AMapLocation that adds a cleaned city name; LocateBuilder
 * creates one for each successful fix.
 */
package com.gartetec.projectcommon.locate;

import android.content.Context;
import android.support.annotation.NonNull;

import com.amap.api.location.AMapLocation;

/**
 * 一次定位的结果
 */
public class LocateResult {

    @NonNull
    private final AMapLocation location;

    public LocateResult(@NonNull AMapLocation location) {
        this.location = location;
    }

    @NonNull
    public AMapLocation getLocation() {
        return location;
    }

    /**
     * 定位城市名，经{@link CityNameResolver}转换
     */
    public String getCityName(Context context) {
        // If the location's city is null, null is returned, because resolve passes null through
        // unchanged.
        return CityNameResolver.resolve(context, location.getCity());
    }
}
