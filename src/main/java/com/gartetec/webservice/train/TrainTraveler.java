/*
 * Abstract base for train traveler calls, returning the module path /train/api/{version}/traveler
 * with the {version} segment unfilled.
 */
package com.gartetec.webservice.train;

import android.support.annotation.NonNull;

import com.gartetec.webservice.BaseJavaAPI;

/**
 * 关于traveler的java请求
 */
public abstract class TrainTraveler extends BaseJavaAPI{
    @NonNull
    @Override
    public String getModulePath() {
        return "/train/api/{version}/traveler";
    }
}
