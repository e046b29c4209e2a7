/*
 * Wraps android.util.Log behind one static flag, so every method does nothing until initDebugFlag
 * reads a true "DEBUG" boolean from the application's manifest meta-data. Most methods also skip
 * empty messages; the tag-and-Throwable variants check the tag instead, and verbose with a
 * Throwable checks neither.
 */
package com.gartetec.track;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

/**
 * 打印日志
 *
 */
public class TrackLog {

    /**
     * Stays false when the context is null, the meta-data is absent, the key is missing or not a
     * boolean, or the package lookup fails.
     */
    private static boolean debugEnabled = false;

    /**
     * Uses the application context's package name, so any context of the app gives the same
     * result; Tracker calls it once when the singleton is created.
     */
    public static void initDebugFlag(Context context) {
        if (context != null) {
            try {
                PackageManager pm = context.getApplicationContext().getPackageManager();
                ApplicationInfo ai = pm.getApplicationInfo(context.getApplicationContext().getPackageName(),
                        PackageManager.GET_META_DATA);
                // 没有配置 meta-data 时保持关闭
                if (ai.metaData != null) {
                    // Bundle.getBoolean returns the false default when the key is absent or holds
                    // another type.
                    debugEnabled = ai.metaData.getBoolean("DEBUG", false);
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unlike the other message variants, an empty message is still logged here.
     */
    public static void verbose(String tag, String msg, Throwable tr) {
        if (debugEnabled) {
            Log.v(tag, msg, tr);
        }
    }

    public static void verbose(String tag, String msg) {
        if (debugEnabled) {
            if (!TextUtils.isEmpty(msg)) {
                Log.v(tag, msg);
            }
        }
    }

    /**
     * @see Log#d(String, String, Throwable)
     */
    public static void debug(String tag, String msg, Throwable tr) {
        if (debugEnabled) {
            if (!TextUtils.isEmpty(msg)) {
                Log.d(tag, msg, tr);
            }
        }
    }

    public static void debug(String tag, String msg) {
        if (debugEnabled) {
            if (!TextUtils.isEmpty(msg)) {
                Log.d(tag, msg);
            }
        }
    }

    public static void info(String tag, String msg, Throwable tr) {
        if (debugEnabled) {
            if (!TextUtils.isEmpty(msg)) {
                Log.i(tag, msg, tr);
            }
        }
    }

    public static void info(String tag, String msg) {
        if (debugEnabled) {
            if (!TextUtils.isEmpty(msg)) {
                Log.i(tag, msg);
            }
        }
    }

    public static void warn(String tag, String msg, Throwable tr) {
        if (debugEnabled) {
            if (!TextUtils.isEmpty(msg)) {
                Log.w(tag, msg, tr);
            }
        }
    }

    /**
     * @see Log#w(String, String)
     */
    public static void warn(String tag, String msg) {
        if (debugEnabled) {
            if (!TextUtils.isEmpty(msg)) {
                Log.w(tag, msg);
            }
        }
    }

    /**
     * With no message to check, the tag must be non-empty for the Throwable to be logged.
     */
    public static void warn(String tag, Throwable tr) {
        if (debugEnabled) {
            if (!TextUtils.isEmpty(tag)) {
                Log.w(tag, tr);
            }
        }
    }

    public static void error(String tag, String msg, Throwable tr) {
        if (debugEnabled) {
            if (!TextUtils.isEmpty(msg)) {
                Log.e(tag, msg, tr);
            }
        }
    }

    public static void error(String tag, String msg) {
        if (debugEnabled) {
            if (!TextUtils.isEmpty(msg)) {
                Log.e(tag, msg);
            }
        }
    }

    /**
     * Same gates as error; Log.wtf may end the process depending on platform settings.
     */
    public static void wtf(String tag, String msg, Throwable tr) {
        if (debugEnabled) {
            if (!TextUtils.isEmpty(msg)) {
                Log.wtf(tag, msg, tr);
            }
        }
    }

    public static void wtf(String tag, String msg) {
        if (debugEnabled) {
            if (!TextUtils.isEmpty(msg)) {
                Log.wtf(tag, msg);
            }
        }
    }

    /**
     * Like warn with a Throwable only, the tag rather than a message decides whether anything is
     * logged.
     */
    public static void wtf(String tag, Throwable tr) {
        if (debugEnabled) {
            if (!TextUtils.isEmpty(tag)) {
                Log.wtf(tag, tr);
            }
        }
    }

}
