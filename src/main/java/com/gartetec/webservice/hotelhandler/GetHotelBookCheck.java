/*
 * Declares the availability check sent under action bookablecheck. ReqBody names the hotel
 * resource, the product and its unique product id, the stay dates and times, and the booking and
 * guest counts. ResBody reports isSuccess and canBooking as strings.
 */
package com.gartetec.webservice.hotelhandler;

import android.support.annotation.NonNull;

import com.gartetec.webservice.HotelHandler;

public class GetHotelBookCheck extends HotelHandler {
    @Override
    @NonNull
    public String getActionName() {
        return "bookablecheck";
    }

    public static class ReqBody {
        public String resourceId;
        public String productId;
        public String productUniqueId;
        public String comeDate;
        public String leaveDate;
        /**
         * The counts are sent as strings, so callers must format the numbers themselves.
         */
        public String bookingCount;
        public String comeTime;
        public String guestCount;
        public int paymentType; // 必须为 3(在线支付)
    }

    public static class ResBody {
        public String isSuccess;
        public String canBooking;     // 是否能够预订   预订连续性检查：TRUE已检查，可以预定 、 FALSE未通过，不能预订
                                      // 可定连续性检查：未检查TRUE  预定的房间数量>可定库存，FALSE库存不足不可预订
    }
}
