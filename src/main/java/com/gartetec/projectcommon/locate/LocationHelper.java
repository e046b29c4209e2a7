/*
 * A lazily created singleton that adapts AMapLocator results to this package's Location type and
 * LocateCallback. getLocation reads the locator's last fix without starting a request. locate and
 * requestLocation differ only in whether the locator may answer from its cache. Both go through
 * wrap, which turns each AMapLocation into a new Location and forwards errors unchanged.
 */
package com.gartetec.projectcommon.locate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.amap.api.location.AMapLocation;
import com.gartetec.amap.locate.AMapLocator;

/**
 * 定位入口：经{@link AMapLocator}定位，结果以{@link Location}交给{@link LocateCallback}
 */
public class LocationHelper {

    private static LocationHelper instance;

    private final Context appContext;

    private LocationHelper(Context context) {
        // The application context is kept so the singleton holds no activity; the locator is
        // looked up with it on each call.
        appContext = context.getApplicationContext();
    }

    public static LocationHelper getInstance(Context context) {
        // The first caller's context creates the instance, and the contexts of later callers are
        // ignored.
        if (instance == null) {
            instance = new LocationHelper(context);
        }
        return instance;
    }

    public static LocationHelper get(Context context) {
        return getInstance(context);
    }

    /**
     * 缓存的定位信息，没有、未开定位服务或没有权限时为null
     */
    @Nullable
    public Location getLocation() {
        AMapLocation location = AMapLocator.getInstance(appContext).getLastLocation();
        return location == null ? null : new Location(location);
    }

    /** 有缓存时用缓存，否则发起一次定位 */
    public void locate(LocateCallback callback) {
        AMapLocator.getInstance(appContext).locateWithCache(true, wrap(callback));
    }

    /** 不用缓存，发起一次定位 */
    public void requestLocation(LocateCallback callback) {
        AMapLocator.getInstance(appContext).locateWithCache(false, wrap(callback));
    }

    private static com.gartetec.amap.locate.LocateCallback wrap(final LocateCallback callback) {
        return new com.gartetec.amap.locate.LocateCallback() {
            @Override
            public void onSuccess(@NonNull AMapLocation location) {
                // The caller's callback is used without a null check, so it must not be null.
                callback.onSuccess(new Location(location));
            }

            @Override
            public void onError(int errorCode, @NonNull String errorInfo) {
                // Forwarded even though onError has an empty default, so callers that override it
                // see failures.
                callback.onError(errorCode, errorInfo);
            }
        };
    }
}
