/*
 * Defines the action that applies for an invoice on an existing order. ReqBody carries the order
 * serial id, the invoice title and its id, and the recipient's name, province, city, district,
 * address and phone. ResBody declares no fields.
 */
package com.gartetec.webservice.hotelhandler;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.gartetec.webservice.HotelHandler;

/**
 * 申请酒店开票
 */
public class SaveHotelInvoice extends HotelHandler {

    @NonNull
    @Override
    public String getActionName() {
        return "applybilling";
    }

    /**
     * OrderSerialId starts with a capital O, unlike orderSerialId in OrderRefund and
     * PayBookableCheck, so its name differs wherever field names are matched.
     */
    public static class ReqBody {

        @Nullable public String memberId;

        /**
         * 订单号
         */
        public String OrderSerialId;

        /**
         * 发票流水id
         */
        public String invoiceTitleId;

        /**
         * 发票抬头
         */
        public String invoiceTitle;

        /**
         * 收件人
         */
        public String mailName;

        /**
         * 收件省级
         */
        public String mailProvince;

        /**
         * 收件地级
         */
        public String mailCity;

        /**
         * 收件所在区级
         */
        public String mailDistrict;

        /**
         * 收件人地址
         */
        public String mailAddress;

        /**
         * 收件手机
         */
        public String mailPhone;
    }

    public class ResBody {

    }
}
