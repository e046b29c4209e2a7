package com.gartetec.projectcommon.utils;

import app.util.FormatUtils;

/**
 * Writes a price as the app shows it, through {@link FormatUtils}: whole amounts without decimals
 * (12.0 gives "12"), others to one decimal (12.55 gives "12.6"); a price text that is no number
 * stays as it is, and an empty one gives "".
 */
public class PriceFormatter {

    public static String format(String price) {
        return FormatUtils.formatFloatString(price);
    }

    public static String format(float price) {
        return FormatUtils.formatFloat(price);
    }
}
