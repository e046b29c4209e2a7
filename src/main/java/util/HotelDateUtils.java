package util;

import app.hotel.DateUtils;

/**
 * The date helpers of {@link DateUtils} under the name a hotel caller uses.
 */
public class HotelDateUtils extends DateUtils {
}
