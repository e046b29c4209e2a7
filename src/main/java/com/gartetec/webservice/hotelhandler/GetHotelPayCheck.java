/*
 * Declares the check sent under action paybookablecheck. It sends an orderSerialId and an optional
 * memberId, and returns isSuccess and canBooking strings, as GetHotelBookCheck does for a new
 * booking.
 */
package com.gartetec.webservice.hotelhandler;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.gartetec.webservice.HotelHandler;

public class GetHotelPayCheck extends HotelHandler {
    @Override
    @NonNull
    public String getActionName() {
        return "paybookablecheck";
    }

    public static class ReqBody {
        public String orderSerialId;
        @Nullable
        public String memberId;
    }

    public static class ResBody {
        public String isSuccess;
        public String canBooking;
    }
}
