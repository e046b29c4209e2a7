/*
 * Supplies the server module path for red packet requests under the member common handlers.
 */
package com.gartetec.webservice;

import android.support.annotation.NonNull;

/**
 * 红包接口
 */
public abstract class RedPacketHandler extends BaseAPI {
    @NonNull
    @Override
    public String getModulePath() {
        return "/Member/Common/RedPacketHandler.ashx";
    }
}
