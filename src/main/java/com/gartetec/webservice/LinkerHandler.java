/*
 * Supplies the server module path for frequent contact requests under the member common handlers.
 */
package com.gartetec.webservice;

import android.support.annotation.NonNull;

/**
 * 常用联系人接口
 */
public abstract class LinkerHandler extends BaseAPI {

    @NonNull
    @Override
    public String getModulePath() {
        return "/Member/Common/LinkerHandler.ashx";// 联系人
    }
}
