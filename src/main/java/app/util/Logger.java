package app.util;

import android.text.TextUtils;
import android.util.Log;

import com.gartetec.core.DebugConfig;

/**
 * 日志控制类
 */
public class Logger {

    /**
     * All output is gated on DebugConfig.enabled. This overload logs even an empty message; the
     * other message overloads drop null or empty messages.
     */
    public static void verbose(String tag, String msg, Throwable tr) {
        if (DebugConfig.enabled) {
            Log.v(tag, msg, tr);
        }
    }

    public static void verbose(String tag, String msg) {
        if (DebugConfig.enabled && !TextUtils.isEmpty(msg)) {
            Log.v(tag, msg);
        }
    }

    public static void debug(String tag, String msg, Throwable tr) {
        if (DebugConfig.enabled && !TextUtils.isEmpty(msg)) {
            Log.d(tag, msg, tr);
        }
    }

    public static void debug(String tag, String msg) {
        if (DebugConfig.enabled && !TextUtils.isEmpty(msg)) {
            Log.d(tag, msg);
        }
    }

    public static void info(String tag, String msg, Throwable tr) {
        if (DebugConfig.enabled && !TextUtils.isEmpty(msg)) {
            Log.i(tag, msg, tr);
        }
    }

    public static void info(String tag, String msg) {
        if (DebugConfig.enabled && !TextUtils.isEmpty(msg)) {
            Log.i(tag, msg);
        }
    }

    public static void warning(String tag, String msg, Throwable tr) {
        if (DebugConfig.enabled && !TextUtils.isEmpty(msg)) {
            Log.w(tag, msg, tr);
        }
    }

    public static void warning(String tag, String msg) {
        if (DebugConfig.enabled && !TextUtils.isEmpty(msg)) {
            Log.w(tag, msg);
        }
    }

    /**
     * The Throwable-only overloads test the tag instead, so an empty tag suppresses them.
     */
    public static void warning(String tag, Throwable tr) {
        if (DebugConfig.enabled && !TextUtils.isEmpty(tag)) {
            Log.w(tag, tr);
        }
    }

    public static void error(String tag, String msg, Throwable tr) {
        if (DebugConfig.enabled && !TextUtils.isEmpty(msg)) {
            Log.e(tag, msg, tr);
        }
    }

    public static void error(String tag, String msg) {
        if (DebugConfig.enabled && !TextUtils.isEmpty(msg)) {
            Log.e(tag, msg);
        }
    }

    public static void wtf(String tag, String msg, Throwable tr) {
        if (DebugConfig.enabled && !TextUtils.isEmpty(msg)) {
            Log.wtf(tag, msg, tr);
        }
    }

    public static void wtf(String tag, String msg) {
        if (DebugConfig.enabled && !TextUtils.isEmpty(msg)) {
            Log.wtf(tag, msg);
        }
    }

    public static void wtf(String tag, Throwable tr) {
        if (DebugConfig.enabled && !TextUtils.isEmpty(tag)) {
            Log.wtf(tag, tr);
        }
    }

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }
}
