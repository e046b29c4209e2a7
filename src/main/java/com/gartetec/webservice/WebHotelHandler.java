/*
 * Supplies the server module path for the app's own hotel requests under the city tree.
 */
package com.gartetec.webservice;

import android.support.annotation.NonNull;

/**
 * 自有酒店handler
 */

public abstract class WebHotelHandler extends BaseAPI {
    @NonNull
    @Override
    public String getModulePath() {
        return "/city/Hotel/HotelHandler.ashx";
    }
}
