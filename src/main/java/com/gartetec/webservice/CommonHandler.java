/*
 * Supplies the server module path for public common service requests, inherited by subclasses.
 */
package com.gartetec.webservice;

import android.support.annotation.NonNull;

/**
 * 公共服务
 */
public abstract class CommonHandler extends BaseAPI {

    @NonNull
    @Override
    public String getModulePath() {
        return "/public/Common/CommonHandler.ashx";// 公共服务
    }
}
