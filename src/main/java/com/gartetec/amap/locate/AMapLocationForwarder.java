/*
 * Relays each location update from an AMap client to a LocateCallback on the main thread. It first
 * checks that a location provider is on and that fine-location permission is granted, then prefers
 * a simulated location saved through LocationUtils over the reading from the SDK.
 * AMapLocator.startContinuousLocation creates one and installs it as the client's listener. With a
 * once-only option, it unregisters itself after passing on a real reading.
 */
package com.gartetec.amap.locate;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * 连续定位，转发器用于定位返回后，向使用者提供位置
 */
public class AMapLocationForwarder implements AMapLocationListener {

    /**
     * Keeps the application context rather than the caller's. Throws RuntimeException if the
     * client, the option or the callback is null, so later code can use them without checks.
     */
    public AMapLocationForwarder(@NonNull Context context,
                                 AMapLocationClient locationClient,
                                 AMapLocationClientOption option, LocateCallback callback) {
        appContext = context.getApplicationContext();
        mLocationClient = locationClient;
        mOption = option;
        locateCallback = callback;

        if (mLocationClient == null) {
            throw new RuntimeException("mLocationClient is null.");
        }
        if (mOption == null) {
            throw new RuntimeException("mOption is null.");
        }
        if (locateCallback == null) {
            throw new RuntimeException("mLocateListener is null.");
        }
    }

    private AMapLocationClient mLocationClient;
    private AMapLocationClientOption mOption;
    private LocateCallback locateCallback;

    private Context appContext;
    /**
     * Every callback is posted through this handler, so LocateCallback methods run on the main
     * thread whatever thread the SDK uses to deliver updates.
     */
    @NonNull private Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onLocationChanged(@NonNull final AMapLocation location) {

        //如果没有打开“位置服务”，会返回 errorCode=10
        if (!LocationUtils.isLocationServiceEnabled(appContext)) {
            // Code 10 is reported with a fixed message, and the method returns before the
            // permission and simulation checks run.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    locateCallback.onError(10, "locate service is stopped");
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
                    locateCallback.onError(12, "locate permission is denied");
                }
            });
            return;
        }

        // A saved simulated location replaces the SDK result entirely, even when the SDK reported
        // an error for this update.
        final SimulateLocation simulateLocation = LocationUtils.getSimulateLocation(appContext);
        //存在模拟定位信息
        if (simulateLocation != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    locateCallback.onSuccess(simulateLocation.toLocation());
                }
            });

        } else {

            // Error code 0 counts as a successful fix. Any other code is passed to onError
            // together with the SDK's own error text.
            if (location.getErrorCode() == 0) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        locateCallback.onSuccess(location);
                    }
                });

            } else {
                //定位错误提示
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The code is read inside the runnable from the final location captured by
                        // the closure.
                        int status = location.getErrorCode();
                        locateCallback.onError(status, location.getErrorInfo());
                    }
                });
            }

            // 如果是【单次定位】，则注销监听
            if (mOption.isOnceLocation()) {
                // Reached only when no simulated location exists. The early-return paths and the
                // simulated path leave this listener registered.
                mLocationClient.unRegisterLocationListener(this);
            }
        }
    }
}
