/*
 * Maps a cancellation type code to a display color and an icon, with one if-chain per method.
 * CANCEL_FREE gets a fixed literal color, while CANCEL_LIMIT and CANCEL_UNKNOWN get the blue and
 * red resources. Any other code throws when DebugConfig.enabled is true; otherwise it falls back
 * to red, or to a generic tip icon.
 */
package com.gartetec.hotel.detail;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.gartetec.R;
import com.gartetec.core.DebugConfig;

public class OrderCancelHelper {
    /**
     * 免费取消
     */
    public static final int CANCEL_FREE = 1;
    /**
     * 限时取消
     */
    public static final int CANCEL_LIMIT = 2;
    /**
     * Third known type, shown in red with its own icon.
     */
    public static final int CANCEL_UNKNOWN = 3;

    public static int getCancelColor(Context context, int cancelType) {
        int color;
        if (cancelType == CANCEL_FREE) {
            color = Color.parseColor("#44D767");
        } else if (cancelType == CANCEL_LIMIT) {
            color = ContextCompat.getColor(context, R.color.blue);
        } else if (cancelType == CANCEL_UNKNOWN) {
            color = ContextCompat.getColor(context, R.color.red);
        } else {
            // Unrecognized codes throw only while DebugConfig.enabled is true. Otherwise they get
            // the same red as CANCEL_UNKNOWN, so type 4, for example, yields red.
            if (DebugConfig.enabled) {
                throw new RuntimeException("unknown cancel type for " + cancelType);
            }
            color = ContextCompat.getColor(context, R.color.red);
        }
        return color;
    }

    public static Drawable getCancelIcon(Context context, int cancelType) {
        Drawable drawable;
        if (cancelType == CANCEL_FREE) {
            drawable = ContextCompat.getDrawable(context, R.drawable.ic_hotel_order_cancel_free);
        } else if (cancelType == CANCEL_LIMIT) {
            drawable = ContextCompat.getDrawable(context, R.drawable.ic_hotel_order_cancel_limit);
        } else if (cancelType == CANCEL_UNKNOWN) {
            drawable = ContextCompat.getDrawable(context, R.drawable.ic_hotel_order_cancel_unknow);
        } else {
            if (DebugConfig.enabled) {
                throw new RuntimeException("unknown cancel type for " + cancelType);
            }
            // The fallback icon is the order-write tip drawable, not the CANCEL_UNKNOWN icon,
            // whereas the color fallback matches CANCEL_UNKNOWN.
            drawable = ContextCompat.getDrawable(context, R.drawable.ic_hotel_order_write_tip);
        }
        return drawable;
    }
}
