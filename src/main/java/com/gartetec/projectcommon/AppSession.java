/*
 * A process-wide holder: init must run before getInstance, which returns null until then. The
 * platform id is a constant, and the member id is read from AppPreferences on each call, so it
 * follows logins and logouts without any refresh.
 */
package com.gartetec.projectcommon;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.gartetec.common.AppPreferences;

/**
 * 当前应用会话：projectcommon 的请求与推送从这里读取平台号和当前会员
 */
public class AppSession {

    /** 请求时的设备号 Android，与 BaseAPI.getPlatformId 相同 */
    private static final String PLAT_ID = "10";

    private static AppSession instance;

    private final Context context;

    private AppSession(@NonNull Context context) {
        // The application context is kept rather than the one passed in, so the holder never keeps
        // an activity alive.
        this.context = context.getApplicationContext();
    }

    /** 应用启动时调用 */
    public static void init(@NonNull Context context) {
        // Each call replaces any earlier instance.
        instance = new AppSession(context);
    }

    public static AppSession getInstance() {
        return instance;
    }

    public String getPlatId() {
        return PLAT_ID;
    }

    /** 未登录时为空 */
    @Nullable
    public String getUserId() {
        return AppPreferences.getMemberId(context);
    }

    /** 与 app.http.HttpTask 一样，以会员号作为 security 请求头 */
    @Nullable
    public String getSecurityToken() {
        // Returns the same value as getUserId, so it is null whenever that is.
        return AppPreferences.getMemberId(context);
    }
}
