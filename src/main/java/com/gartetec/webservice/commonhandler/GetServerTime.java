/*
 * Names the "getservertime" action for a CommonHandler, with a ResBody holding the time as a
 * string.
 */
package com.gartetec.webservice.commonhandler;

import android.support.annotation.NonNull;

import com.gartetec.webservice.CommonHandler;

/**
 * 获取服务器时间
 */
public class GetServerTime extends CommonHandler {
    @NonNull
    @Override
    public String getActionName() {
        return "getservertime";
    }

    public static class ResBody {
        /**
         * A formatted string, not a number, so comparing times requires parsing it first.
         */
        public String serverTime; //服务器时间 2012-02-11 11:11:11
    }
}
