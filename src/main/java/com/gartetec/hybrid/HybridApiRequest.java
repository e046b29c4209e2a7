/*
 * Request descriptor for hybrid pages. The module path and action name are set by the caller and
 * returned through the BaseAPI getters, while the version number is always the app's version name
 * from SystemUtils.
 */
package com.gartetec.hybrid;

import android.content.Context;
import android.support.annotation.NonNull;

import app.util.SystemUtils;
import com.gartetec.webservice.BaseAPI;

/**
 * Hybrid页面请求请求接口的基类
 */
public class HybridApiRequest extends BaseAPI {

    private String modulePath;
    private String actionName;

    @Override
    public String getVersionNumber(@NonNull Context context) {
        return SystemUtils.getVersionName(context);
    }

    @Override
    public String getModulePath() {
        return modulePath;
    }

    /**
     * Until set, getModulePath and getActionName return null.
     */
    public void setModulePath(final String modulePath) {
        this.modulePath = modulePath;
    }

    @Override
    public String getActionName() {
        return actionName;
    }

    public void setActionName(final String actionName) {
        this.actionName = actionName;
    }

}
