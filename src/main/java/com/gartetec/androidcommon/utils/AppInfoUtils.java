package com.gartetec.androidcommon.utils;

import app.util.SystemUtils;

/**
 * The name some classes use for {@link SystemUtils}: display metrics, version, device id.
 */
public class AppInfoUtils extends SystemUtils {
}
