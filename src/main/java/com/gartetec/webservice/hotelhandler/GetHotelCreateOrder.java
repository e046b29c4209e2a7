/*
 * Declares the create-order info request sent under action getcreateorderinfo. It sends the hotel
 * resourceId, a startTime and endTime, and the product ids. It returns the room, billing,
 * cancellation, payment and invoice details, with one PriceDetailItem per entry in
 * priceDetailList.
 */
package com.gartetec.webservice.hotelhandler;

import android.support.annotation.NonNull;

import com.gartetec.webservice.HotelHandler;
import com.gartetec.webservice.commonobject.PriceDetailItem;

import java.util.ArrayList;
import java.util.List;

public class GetHotelCreateOrder extends HotelHandler {
    @Override
    @NonNull
    public String getActionName() {
        return "getcreateorderinfo";
    }

    public static class ReqBody {
        public String resourceId;
        public String startTime;
        public String endTime;
        public String productId;
        public String productUniqueId;
    }

    public static class ResBody {
        public String isSuccess;
        public String resourceName;
        public String resourceProductId;
        public String resourceProductName;//房型名称
        @NonNull
        public List<PriceDetailItem> priceDetailList = new ArrayList<>();
        public String billingType;
        public String bedTypeName;
        public String cancelContent;
        /**
         * cancelType and paymentType are ints, while the other flags in this body are strings.
         */
        public int cancelType;
        public int paymentType;
        public String considerations;
        public String hasBroadband;
        public String arrivalTime;//平均到店时间
        public String cityName;
        public String hasSpecialInvoice;
        public String surplusRooms;    //剩余房间数
    }
}
