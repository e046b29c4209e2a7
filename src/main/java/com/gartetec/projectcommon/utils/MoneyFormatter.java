package com.gartetec.projectcommon.utils;

/**
 * The price writing of {@link PriceFormatter} under the name some callers use.
 */
public class MoneyFormatter extends PriceFormatter {
}
