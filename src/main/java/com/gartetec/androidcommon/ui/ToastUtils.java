package com.gartetec.androidcommon.ui;

import app.util.UiUtils;

/**
 * The name most screens use for {@link UiUtils}: toasts, view lookup, dp conversion, the main
 * handler and field highlighting all live there.
 */
public class ToastUtils extends UiUtils {
}
