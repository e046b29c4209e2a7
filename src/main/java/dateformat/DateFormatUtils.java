package dateformat;

import date.DateUtils;

/**
 * The date helpers of {@link DateUtils} under the name some callers use.
 */
public class DateFormatUtils extends DateUtils {
}
