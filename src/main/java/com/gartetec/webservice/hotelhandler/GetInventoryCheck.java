/*
 * Defines the inventory-check action for HotelHandler: getActionName names it, ReqBody sends
 * product, price id, payment type, stay dates and room resource, and ResBody returns price,
 * success and sale values, all as strings.
 */
package com.gartetec.webservice.hotelhandler;

import android.support.annotation.NonNull;

import com.gartetec.webservice.HotelHandler;

public class GetInventoryCheck extends HotelHandler {

    @NonNull
    @Override
    public String getActionName() {
        return "inventoryckeck";
    }

    public static class ReqBody {
        public String productId;
        public String productUniqueId;
        public int paymentType;
        public String startDate;
        public String endDate;
        public String resourceId;
    }

    public static class ResBody {
        public String price;
        public String isSuccess;
        public String sale;
    }
}
