/*
 * Supplies the server module path for train ticket query requests, inherited by subclasses.
 */
package com.gartetec.webservice;

import android.support.annotation.NonNull;

/**
 * 查询火车票
 */
public abstract class TrainQueryHandler extends BaseAPI {

    @NonNull
    @Override
    public String getModulePath() {
        return "/train/Train/QueryHandler.ashx";// 查询火车票
    }
}
