package com.gartetec.androidcommon.utils;

import app.util.Logger;

/**
 * The name some classes use for {@link Logger}, with its short forms d and e and warn.
 */
public class LogUtils extends Logger {

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void e(String tag, String msg) {
        error(tag, msg);
    }

    public static void warn(String tag, String msg) {
        warning(tag, msg);
    }
}
