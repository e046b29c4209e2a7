/*
 * Describes the hotel order-detail request for HotelHandler: the action name, the ids sent in the
 * request body, and the order fields returned in the response.
 */
package com.gartetec.webservice.hotelhandler;

import com.gartetec.webservice.HotelHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 酒店订单详情
 */
public class HotelOrderDetail extends HotelHandler {

    @Override
    public String getActionName() {
        // Action name the inherited HotelHandler request uses for this call.
        return "hotelorderdetail";
    }

    /**
     * Request body: the order id, member id and order serial id.
     */
    public static class ReqBody {
        public String orderId;
        public String memberId;
        public String orderSerialId;
    }

    public static class ResBody {
        public String createTime;
        public String hotelName;
        public String hotelAddress;
        public String orderSerialId;
        public String payUrl;
        public String departureTime;
        public String checkInTime;
        public String latestArrTime;
        public String amount;
        public String roomCount;
        public String roomType;
        public String dayCount;
        public String bookName;
        public String bookMobile;
        /**
         * Starts as an empty list, so it is not null unless a response sets it to null.
         */
        public List<CheckInPersons> checkInPersons = new ArrayList<CheckInPersons>();
        /**
         * The state arrives as a number, with orderStateName as its display text.
         */
        public int orderState;
        public String orderStateName;
        public String paymentFlag;
        public String paymentFlagName;
        public String serviceNum;
    }

    public static class CheckInPersons {
        public String name;
        public String phoneNumber;
    }

}
