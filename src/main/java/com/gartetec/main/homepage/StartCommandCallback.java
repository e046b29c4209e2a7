/*
 * Gives the home screen's current start command to callers; it may be null.
 */
package com.gartetec.main.homepage;

import android.support.annotation.Nullable;

import app.params.CommonStartParams;

/**
 * 启动命令
 */
public interface StartCommandCallback {

    @Nullable
    CommonStartParams getStartCommand();
}
