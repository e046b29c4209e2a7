package com.gartetec.projectcommon.utils;

/**
 * The name some screens use for {@link PriceFormatter}.
 */
public class PriceUtils extends PriceFormatter {
}
