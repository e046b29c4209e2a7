/*
 * Abstract base for train entrance status calls, returning /train/api/{version}/entrancestatus;
 * GetTranceStatus builds on it with an empty action name.
 */
package com.gartetec.webservice.train;

import android.support.annotation.NonNull;

import com.gartetec.webservice.BaseJavaAPI;

/**
 * 关于火车入口的java请求
 */
public abstract class TrainEntranceStatusAPI extends BaseJavaAPI {
    @NonNull
    @Override
    public String getModulePath() {
        return "/train/api/{version}/entrancestatus";
    }
}
