/*
 * Maps hotel pay type codes, 1 for cash and 2 for prepay, to a display name and an icon. Any other
 * code throws when DebugConfig.enabled is set. Otherwise the name falls back to an empty string
 * and the icon to the order-write tip drawable.
 */
package com.gartetec.hotel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import com.gartetec.R;
import com.gartetec.core.DebugConfig;

public class HotelPayTypes {
    /**
     * 现付
     */
    public static final int PAY_TYPE_CASH = 1;
    /**
     * 预付
     */
    public static final int PAY_TYPE_PREPAY = 2;

    /**
     * Example: getPayTypeName(context, 2) returns the hotel_pay_type_prepay string.
     */
    public static String getPayTypeName(@NonNull Context context, int payType) {
        String text;
        if (payType == PAY_TYPE_CASH) {
            text = context.getString(R.string.hotel_pay_type_cash_pay);
        } else if (payType == PAY_TYPE_PREPAY) {
            text = context.getString(R.string.hotel_pay_type_prepay);
        } else {
            if (DebugConfig.enabled) {
                throw new RuntimeException("unknown pay type for " + payType);
            }
            text = "";
        }

        return text;
    }

    /**
     * Uses the same code checks as getPayTypeName, so codes 1 and 2 get a matching name and icon.
     */
    public static Drawable getPayTypeIcon(Context context, int payType) {
        Drawable drawable;
        if (payType == PAY_TYPE_CASH) {
            drawable = ContextCompat.getDrawable(context, R.drawable.ic_hotel_order_cash_pay);
        } else if (payType == PAY_TYPE_PREPAY) {
            drawable = ContextCompat.getDrawable(context, R.drawable.ic_hotel_order_pre_pay);
        } else {
            if (DebugConfig.enabled) {
                throw new RuntimeException("unknown pay type for " + payType);
            }
            drawable = ContextCompat.getDrawable(context, R.drawable.ic_hotel_order_write_tip);
        }

        return drawable;
    }

}
