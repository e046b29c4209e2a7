package com.gartetec.amap.locate;

import android.support.annotation.NonNull;

import com.amap.api.location.AMapLocation;

/**
 * Overriding onError is optional; by default failures are ignored.
 */
public abstract class LocateCallback {

    /** 定位成功 */
    public abstract void onSuccess(@NonNull AMapLocation location);

    /**
     * 定位失败
     * @param errorCode 错误码
     * @param errorInfo 错误提示信息
     */
    public void onError(int errorCode, @NonNull String errorInfo){

    }

}
