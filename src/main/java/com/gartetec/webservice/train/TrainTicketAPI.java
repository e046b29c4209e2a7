/*
 * Abstract base for train ticket calls, returning the module path /train/api/{version}/ticket with
 * the {version} segment left in braces.
 */
package com.gartetec.webservice.train;

import android.support.annotation.NonNull;

import com.gartetec.webservice.BaseJavaAPI;

/**
 * 关于trainticket的java请求
 */
public abstract class TrainTicketAPI<ReqBody, ResBody> extends BaseJavaAPI{
    @NonNull
    @Override
    public String getModulePath() {
        return "/train/api/{version}/ticket";
    }
}
