/*
 * Abstract base for link handlers: each subclass is built with the Activity it launches from and
 * turns a string parameter map into a screen start in redirect.
 */
package com.gartetec.link.module;

import android.app.Activity;

import java.util.Map;

/**
 * LinkModule基类
 */
public abstract class BaseLinkModule {
    /**是否需要登录*/
    public static final String EXTRA_NEED_LOGIN = "needLogin";
    /**在任务中切换到某个页面*/
    public static final String EXTRA_PAGE_INDEX = "pageIndex";
    /**客户端自定义的SCHEMA*/
    public static final String SCHEMA = "cbdbusbutler";
    protected Activity mActivity;

    public BaseLinkModule(Activity activity) {
        this.mActivity = activity;
    }
    /**跳转到相应页面*/
    public abstract void redirect(Map<String, String> params);
}
