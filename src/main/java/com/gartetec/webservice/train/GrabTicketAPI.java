/*
 * Abstract base for grab-ticket calls: it fixes the module path /train/api/{version}/grabticket,
 * and subclasses such as CreateGrabOrder add action names.
 */
package com.gartetec.webservice.train;

import android.support.annotation.NonNull;

import com.gartetec.webservice.BaseJavaAPI;

/**
 * 关于GrabTicket的java请求
 */
public abstract class GrabTicketAPI extends BaseJavaAPI {
    @NonNull
    @Override
    public String getModulePath() {
        return "/train/api/{version}/grabticket";
    }
}
