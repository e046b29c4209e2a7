package com.gartetec.projectcommon.locate;

/**
 * 定位回调，重写onError可选；默认忽略失败
 *
 * @see LocationHelper
 */
public abstract class LocateCallback {

    /** 定位成功 */
    public abstract void onSuccess(Location location);

    /**
     * 定位失败
     * @param code 错误码
     * @param errorMsg 错误提示信息
     */
    public void onError(int code, String errorMsg) {

    }
}
