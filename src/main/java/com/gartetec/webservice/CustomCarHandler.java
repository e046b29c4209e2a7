/*
 * Supplies the module path for chartered car requests, served by the regular-express bus handler.
 */
package com.gartetec.webservice;

import android.support.annotation.NonNull;

/**
 * 包车接口
 */
public abstract class CustomCarHandler extends BaseAPI {

    @NonNull
    @Override
    public String getModulePath() {
        return "/regularexpress/Handler/RegularExpressBusHandler.ashx"; // 包车
    }
}
