/*
 * Abstract base for train number calls, returning the module path /train/api/{version}/trainno
 * with the {version} segment left in braces.
 */
package com.gartetec.webservice.train;

import android.support.annotation.NonNull;

import com.gartetec.webservice.BaseJavaAPI;

/**
 * 关于trainno的java请求
 */
public abstract class TrainNoAPI<ReqBody, ResBody> extends BaseJavaAPI{
    @NonNull
    @Override
    public String getModulePath() {
        return "/train/api/{version}/trainno";
    }
}
