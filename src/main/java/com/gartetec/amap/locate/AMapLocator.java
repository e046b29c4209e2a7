/*
 * Process-wide singleton around one AMapLocationClient. It offers a filtered last-known location,
 * a one-shot locate that returns the cache or starts a single fix, continuous updates through
 * AMapLocationForwarder, and stop and destroy operations. Results are gated by the
 * location-service check in LocationUtils and the fine-location permission check, and a simulated
 * location saved by LocationUtils overrides real data. Single-fix and continuous modes share the
 * same client, so each call replaces the client's option. Callbacks are posted to the main thread.
 */
package com.gartetec.amap.locate;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

public class AMapLocator {

    private Context appContext;
    /**
     * Set to null by destroy(); each method checks it before use.
     */
    @Nullable private AMapLocationClient locationClient;

    /**
     * Private, so instances come only from getInstance. The client starts with the one-shot
     * default option.
     */
    private AMapLocator(@NonNull Context context) {
        appContext = context.getApplicationContext();

        locationClient = new AMapLocationClient(context);
        locationClient.setLocationOption(createDefaultOption());
    }

    /**
     * Volatile, so a thread that skips the lock in getInstance sees a fully constructed locator.
     */
    private static volatile AMapLocator instance;
    private static final Object lock = new Object();

    @NonNull
    public static AMapLocator getInstance(@NonNull Context context) {
        // Double-checked locking: the outer check avoids the lock once an instance exists, and the
        // inner check stops two racing threads from each building a client. Only the first
        // caller's context is used.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new AMapLocator(context);
                }
            }
        }
        return instance;
    }


    /**
     * Returns null when location service is off or permission is denied. Otherwise it returns the
     * simulated location if one is saved, unfiltered, or else the client's last known fix if that
     * fix passes the filter below.
     */
    @Nullable
    public AMapLocation getLastLocation() {
        //如果没有打开“位置服务”
        if (!LocationUtils.isLocationServiceEnabled(appContext)) {
            return null;
        }

        //没有获取到定位权限时，定位失败
        if (ContextCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_DENIED) {
            return null;
        }

        AMapLocation location = null;
        SimulateLocation simulateLocation = LocationUtils.getSimulateLocation(appContext);
        //存在模拟定位信息
        if (simulateLocation != null) {
            location = simulateLocation.toLocation();

        } else {
            location = locationClient != null ? locationClient.getLastKnownLocation() : null;
            // A fix needs positive latitude and longitude and a non-empty city. For example, a fix
            // at 31.2, 121.5 with an empty city yields null, as does any fix with a zero or
            // negative coordinate.
            if (location != null && location.getLatitude() > 0 && location.getLongitude() > 0
                    && !TextUtils.isEmpty(location.getCity())) {
                location = locationClient.getLastKnownLocation();
            } else {
                location = null;
            }

        }
        return location;
    }

    /**
     * False after destroy(). Otherwise this reflects whether the SDK reports the client as
     * started.
     */
    public boolean isLocating() {
        return locationClient != null && locationClient.isStarted();
    }

    /**
     * Holds the pending single-fix listener so stopLocating can unregister it. It is cleared after
     * that listener's result callback has run.
     */
    @Nullable
    private AMapLocationListener tempListener;
    @NonNull private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 尽快定位并返回结果
     */
    public void locate(@NonNull LocateCallback callback) {
        // Always lets a usable cached or simulated location answer first.
        locateWithCache(true, callback);
    }

    /**
     * @param useCache 是否使用缓存定位，失败时会主动请求定位
     */
    public void locateWithCache(boolean useCache, @NonNull final LocateCallback callback) {

        //如果没有打开“位置服务”
        if (!LocationUtils.isLocationServiceEnabled(appContext)) {
            // Applies the same gates as getLastLocation, but reports them as posted onError calls
            // with codes 10 and 12 instead of returning null.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(10, "locate service is stopped");
                }
            });
            return;
        }

        //没有获取到定位权限时，定位失败
        if (ContextCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_DENIED) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(12, "locate permission is denied");
                }
            });
            return;
        }

        //检查缓存是否可用
        final AMapLocation cachedLocation = getLastLocation();
        // The cache is read even when useCache is false. When useCache is true and the cache is
        // usable, the result is posted and no fix is requested.
        if (useCache && cachedLocation != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(cachedLocation);
                }
            });

        } else {
            //进行单次定位
            tempListener = new AMapLocationListener() {
                // One-shot listener: it posts either success (error code 0) or error with the
                // SDK's code and text, then unregisters itself at once on the delivering thread,
                // before its posted callback runs.
                @Override
                public void onLocationChanged(@NonNull final AMapLocation location) {

                    if (location.getErrorCode() == 0) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(location);
                                tempListener = null;
                            }
                        });

                    } else {
                        //定位错误提示
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                int status = location.getErrorCode();
                                callback.onError(status, location.getErrorInfo());
                                tempListener = null;
                            }
                        });
                    }

                    //单次定位无论成功与否都需要注销监听
                    if (locationClient != null) {
                        locationClient.unRegisterLocationListener(this);
                    }
                }
            };

            if (locationClient != null) {
                // The one-shot default option is reapplied because startContinuousLocation may
                // have left its own option on the shared client. Nothing happens after destroy().
                locationClient.setLocationOption(createDefaultOption());
                // 设置定位监听
                locationClient.setLocationListener(tempListener);
                locationClient.startLocation();
            }
        }
    }

    private AMapLocationForwarder forwarder;

    /**
     * Applies the caller's option and wraps the callback in a new forwarder that becomes the
     * client's listener. Does nothing after destroy().
     */
    public void startContinuousLocation(final AMapLocationClientOption option,
                                        final LocateCallback callback) {
        if (locationClient != null) {

            locationClient.setLocationOption(option);
            forwarder = new AMapLocationForwarder(appContext, locationClient, option, callback);
            locationClient.setLocationListener(forwarder);
            locationClient.startLocation();
        }
    }

    /**
     * Stops and releases the client whether or not it is started.
     */
    public void destroy() {
        // Unregisters the forwarder, stops and destroys the client, and clears the singleton.
        // Afterwards this object's methods return null or false or do nothing, and getInstance
        // builds a fresh locator.
        if (locationClient != null) {
            if (forwarder != null && locationClient != null) {
                locationClient.unRegisterLocationListener(forwarder);
                forwarder = null;
            }

            if (locationClient != null) {
                locationClient.stopLocation();
                locationClient.onDestroy();
                locationClient = null;
                instance = null;
            }
        }
    }

    /**
     * Acts only while the client reports itself started. A pending single-fix listener is removed
     * so its callback never fires. The continuous forwarder stays registered.
     */
    public void stopLocating() {
        if (isLocating()) {
            if (tempListener != null && locationClient != null) {
                locationClient.unRegisterLocationListener(tempListener);
                tempListener = null;
            }
            if (locationClient != null) {
                locationClient.stopLocation();
            }
        }
    }

    /**
     * Returns a new option on each call, so callers may modify it. It is set to high accuracy, a
     * single fix, address lookup, mock locations allowed, and an HTTP timeout of 10000.
     */
    @NonNull
    public static AMapLocationClientOption createDefaultOption() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        // 设置定位模式为高精度模式
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置只定位一次
        option.setOnceLocation(true);
        // 设置返回地址信息
        option.setNeedAddress(true);

        //允许模拟位置
        option.setMockEnable(true);
        option.setHttpTimeOut(10000);
        return option;
    }

}
