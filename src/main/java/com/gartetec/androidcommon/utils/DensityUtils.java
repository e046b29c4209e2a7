package com.gartetec.androidcommon.utils;

import app.util.UiUtils;

/**
 * The name some views use for {@link UiUtils} when converting dp to pixels or finding views.
 */
public class DensityUtils extends UiUtils {
}
