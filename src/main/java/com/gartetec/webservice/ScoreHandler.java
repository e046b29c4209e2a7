/*
 * Supplies the module path for points requests under the mall common handlers.
 */
package com.gartetec.webservice;

import android.support.annotation.NonNull;

/**
 * 积分相关的Handler
 */
public abstract class ScoreHandler extends BaseAPI {
    @NonNull
    @Override
    public String getModulePath() {
        return "/mall/Common/ScoreHandler.ashx";
    }
}
