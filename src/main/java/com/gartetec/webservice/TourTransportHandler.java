/*
 * Supplies the module path for round-trip voucher requests under the regular-express handler tree.
 */
package com.gartetec.webservice;

import android.support.annotation.NonNull;

/**
 * 往返券接口
 */
public abstract class TourTransportHandler extends BaseAPI {

    @NonNull
    @Override
    public String getModulePath() {
        return "/regularexpress/Handler/TourTransportHandler.ashx";// 往返券
    }
}
