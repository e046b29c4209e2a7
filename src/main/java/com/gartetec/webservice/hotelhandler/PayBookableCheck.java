/*
 * Defines the check run before paying for an order: ReqBody names the order and a member that may
 * be null, and ResBody returns canBooking and a display message.
 */
package com.gartetec.webservice.hotelhandler;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.gartetec.webservice.HotelHandler;

/**
 * 预定可用检查接口
 */
public class PayBookableCheck extends HotelHandler {

    @NonNull
    @Override
    public String getActionName() {
        return "paybookablecheck";
    }

    public static class ReqBody {
        @Nullable public String memberId;
        public String orderSerialId;
    }

    /**
     * canBooking holds "true" or "false" as text, so compare it with "true".equals(canBooking).
     */
    public static class ResBody {

        /**
         * 是否允许预定 true:允许 false:不允许
         */
        public String canBooking;
        /**
         * 提示说明
         */
        public String displayMsg;
    }
}
