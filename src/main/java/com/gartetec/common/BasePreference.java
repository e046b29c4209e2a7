/*
 * getPrefs always opens the same private file. It goes through the application context, so passing
 * an activity does not tie the returned preferences to that activity.
 */
package com.gartetec.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 业务偏好设置的基类，子类以静态方法读写各自的键
 */
public class BasePreference {

    private static final String PREFERENCES_NAME = "project_preferences";

    protected static SharedPreferences getPrefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }
}
