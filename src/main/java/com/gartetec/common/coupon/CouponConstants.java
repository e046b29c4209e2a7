/*
 * Mode values for CouponListAdapter: STATUS_SELECTED draws rows in active colors, and any other
 * value greys them out.
 */
package com.gartetec.common.coupon;

public class CouponConstants {

    public static final int STATUS_NORMAL = 0;
    public static final int STATUS_SELECTED = 1;
}
