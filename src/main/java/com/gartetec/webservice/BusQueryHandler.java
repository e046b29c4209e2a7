/*
 * Supplies the server module path for shuttle bus query requests, inherited by subclasses.
 */
package com.gartetec.webservice;

import android.support.annotation.NonNull;

/**
 * 查询班车
 */
public abstract class BusQueryHandler extends BaseAPI {

    @NonNull
    @Override
    public String getModulePath() {
        return "/Bus2/Handler/QueryHandler.ashx";// 查询班车
    }
}
