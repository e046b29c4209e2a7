/*
 * Receives requestLocationPermission's outcome: a settings Intent to launch, or the final result.
 */
package com.gartetec.amap.locate;

import android.content.Intent;

public interface PermissionCallback {

    /** 触发权限申请 */
    void onRequest(Intent intent);

    /** 权限申请启动返回结果 */
    void onResult(boolean hasPermission);

}
