/*
 * Wraps android.util.Log so output appears only when the app's manifest meta-data sets DEBUG to
 * true. init reads that flag into one static field; until init has run, every method logs nothing.
 * Most methods also drop null or empty messages. The tag-and-throwable forms check the tag
 * instead, and verbose with a throwable checks neither.
 */
package app.servicetype;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

/**
 * 调试用的Log,可于调试状态关闭Log显示
 */
public class DebugLog {
    /**
     * Shared by all callers in the process; a missing meta-data bundle or a missing DEBUG key also
     * leaves logging off.
     */
    private static boolean enabled = false;

    /**
     * 初始化是否为debug状态
     *
     * @param context
     */
    public static void init(Context context) {
        try {
            // A null context leaves enabled unchanged instead of throwing.
            if (context != null) {
                // The lookup uses the application context's package name, so an activity context
                // and a service context give the same answer.
                Bundle metaData = context.getApplicationContext().getPackageManager()
                        .getApplicationInfo(context.getApplicationContext().getPackageName(),
                                PackageManager.GET_META_DATA).metaData;
                enabled = metaData != null && metaData.getBoolean("DEBUG", false);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // When the package lookup fails, enabled keeps its previous value and only the stack
            // trace is printed.
            e.printStackTrace();
        }

    }

    /**
     * Unlike the other message forms, this one logs even a null or empty msg.
     */
    public static void verbose(String tag, String msg, Throwable throwable) {
        if (enabled) {
            Log.v(tag, msg, throwable);
        }
    }

    /**
     * 显示垃圾信息，发布时请将这个方法的调用移除,无需传入Throwable
     *
     * @param tag
     * @param msg
     */
    public static void verbose(String tag, String msg) {
        // For example, verbose("Net", "") prints nothing even when logging is enabled.
        if (enabled && !TextUtils.isEmpty(msg)) {
            Log.v(tag, msg);
        }
    }

    /**
     * 调试信息
     *
     * @param tag
     * @param msg
     * @param throwable
     */
    public static void debug(String tag, String msg, Throwable throwable) {
        if (enabled && !TextUtils.isEmpty(msg)) {
            Log.d(tag, msg, throwable);
        }
    }

    /**
     * 调试信息
     *
     * @param tag
     * @param msg
     */
    public static void debug(String tag, String msg) {
        if (enabled && !TextUtils.isEmpty(msg)) {
            Log.d(tag, msg);
        }
    }

    /**
     * 重要调试信息
     *
     * @param tag
     * @param msg
     * @param throwable
     */
    public static void info(String tag, String msg, Throwable throwable) {
        if (enabled && !TextUtils.isEmpty(msg)) {
            Log.i(tag, msg, throwable);
        }
    }

    public static void info(String tag, String msg) {
        if (enabled && !TextUtils.isEmpty(msg)) {
            Log.i(tag, msg);
        }
    }

    /**
     * 警告级别调试信息
     *
     * @param tag
     * @param msg
     */
    public static void warn(String tag, String msg, Throwable throwable) {
        if (enabled && !TextUtils.isEmpty(msg)) {
            Log.w(tag, msg, throwable);
        }
    }

    public static void warn(String tag, String msg) {
        if (enabled && !TextUtils.isEmpty(msg)) {
            Log.w(tag, msg);
        }
    }

    public static void warn(String tag, Throwable throwable) {
        // These two-argument forms have no message, so the tag is checked instead; a null or empty
        // tag drops the entry.
        if (enabled && !TextUtils.isEmpty(tag)) {
            Log.w(tag, throwable);
        }
    }

    /**
     * 错误级别调试信息
     *
     * @param tag
     * @param msg
     * @param throwable
     */
    public static void error(String tag, String msg, Throwable throwable) {
        if (enabled && !TextUtils.isEmpty(msg)) {
            Log.e(tag, msg, throwable);
        }
    }

    public static void error(String tag, String msg) {
        if (enabled && !TextUtils.isEmpty(msg)) {
            Log.e(tag, msg);
        }
    }

    /**
     * 严重错误级别调试信息
     *
     * @param tag
     * @param msg
     * @param throwable
     */
    public static void wtf(String tag, String msg, Throwable throwable) {
        if (enabled && !TextUtils.isEmpty(msg)) {
            Log.wtf(tag, msg, throwable);
        }
    }

    public static void wtf(String tag, String msg) {
        if (enabled && !TextUtils.isEmpty(msg)) {
            Log.wtf(tag, msg);
        }
    }

    public static void wtf(String tag, Throwable throwable) {
        if (enabled && !TextUtils.isEmpty(tag)) {
            Log.wtf(tag, throwable);
        }
    }


}
