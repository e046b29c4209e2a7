/*
 * Defines the order-refund action, whose ReqBody sends an order serial id with a memberId that may
 * be null.
 */
package com.gartetec.webservice.hotelhandler;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.gartetec.webservice.HotelHandler;

public class OrderRefund extends HotelHandler {
    @NonNull
    @Override
    public String getActionName() {
        return "orderrefund";
    }

    public static class ReqBody {
        @Nullable public String memberId;
        public String orderSerialId;
    }

}
