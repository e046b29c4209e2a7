/*
 * Supplies the server module path for message box listing and deletion, inherited by subclasses.
 */
package com.gartetec.webservice;

import android.support.annotation.NonNull;

/**
 * 获取消息列表，删除指定消息
 */
public abstract class MessageBoxHandler extends BaseAPI {
    @NonNull
    @Override
    public String getModulePath() {
        return "public/Common/MessageBoxHandler.ashx";
    }
}
