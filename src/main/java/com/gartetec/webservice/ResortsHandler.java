/*
 * Supplies the server module path for scenic-spot ticket requests under the city tree.
 */
package com.gartetec.webservice;

import android.support.annotation.NonNull;

/**
 * 景区门票相关handler
 */

public abstract class ResortsHandler extends BaseAPI {
    @NonNull
    @Override
    public String getModulePath() {
        return "/City/Resorts/ResortsHandler.ashx";
    }
}
