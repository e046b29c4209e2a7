/*
 * Supplies the module path for dedicated car service requests under the bus handler tree.
 */
package com.gartetec.webservice;

import android.support.annotation.NonNull;

/**
 * 专车接口
 */
public abstract class OfficialCarHandler extends BaseAPI {

    @NonNull
    @Override
    public String getModulePath() {
        return "/bus/Handler/OfficialCarHandler.ashx";// 专车接口
    }
}
