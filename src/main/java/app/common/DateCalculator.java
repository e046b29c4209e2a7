package app.common;

import date.DateUtils;

/**
 * The date helpers of {@link DateUtils} under the name a hotel caller uses.
 */
public class DateCalculator extends DateUtils {
}
