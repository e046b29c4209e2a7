/*
 * Defines the order-creation action. ReqBody gathers product, room, price id, payment type,
 * discounts, booking count, arrival time, invoice and mailing details, a contact phone, guests and
 * per-day prices. ResBody returns the order serial id, payment deadline, payment breakdown, server
 * time, booking style and a success flag. The guests and useDetails lists start empty, so callers
 * add entries to them rather than assign new lists.
 */
package com.gartetec.webservice.hotelhandler;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.gartetec.ui.utils.KeyValue;
import com.gartetec.webservice.HotelHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HotelCreateOrder extends HotelHandler {
    @NonNull
    @Override
    public String getActionName() {
        return "createhotelorder";
    }

    /**
     * Money fields are strings in fen, so 12.50 yuan is sent as "1250". By the field comments,
     * billingType "1" asks for an invoice and invoiceTitleId "0" means none is needed.
     * occupancyType starts as "0".
     */
    public static class ReqBody {
        /**
         * 会员ID(可不传)
         */
        @Nullable
        public String memberId;
        /**
         * 产品ID
         */
        public String productId;
        /**
         * 支付价格标识
         */
        public String productUniqueId;
        /**
         * 房型id
         */
        public String resourceId;
        /**
         * 支付类型
         */
        public int paymentType;
        /**
         * %返现立减rebateWayId,立减价格,红包code 卡号code
         */
        @Nullable
        public String cashCouponCode;

        /**
         * (非填)返现金额(单位为分)
         */
        @Nullable
        public String cashCouponAmount;

        /**
         * (非填)立减金额(单位为分)
         */
        @Nullable
        public String couponAmount;

        /**
         * 红包/卡号抵扣金额(单位为分)
         */
        public String discountAmount;
        /**
         * (非填)
         */
        @Nullable
        public String couponCode;

        /**
         * 预订份数
         */
        public String bookCount;
        /**
         * 到店时间 例如:18:00前
         */
        public String arrivalTime;
        /**
         * 要不要发票 0 不要，1要 信息里面传来的,直接传1
         */
        public String billingType;
        /**
         * （例如：101）特殊发票识别号，如果不需要开发票就传0
         */
        public String invoiceTitleId;
        /**
         * 发票抬头
         */
        public String invoiceTitle;
        /**
         * 收件人地址
         */
        public String mailAddress;
        /**
         * 收件人所在区域
         */
        public String mailDistrict;
        /**
         * 收件所在城市
         */
        public String mailCity;
        /**
         * 收件人手机
         */
        public String mailPhone;
        /**
         * 收件所在省级
         */
        public String mailProvince;
        /**
         * 收件人
         */
        public String mailName;
        /**
         * 联系人手机
         */
        public String linkMobile;
        /**
         * 入住人数
         */
        @NonNull
        public String occupancyType = "0";

        /**
         * 入住人
         */
        @NonNull public List<GuestsEntity> guests = new ArrayList<>();
        /**
         * 每日价格
         */
        @NonNull public List<UseDetailsEntity> useDetails = new ArrayList<>();
    }

    /**
     * 每日价格
     */
    public static class UseDetailsEntity implements Serializable {
        /**
         * 2016-04-29,282.00|2016-04-30,275.00
         */
        public String checkPrice;
        /**
         * 2016-04-29
         */
        public String useDate;
    }

    /**
     * 入住人
     */
    public static class GuestsEntity implements Serializable {
        /**
         * String 手机号
         */
        public String mobile;
        /**
         * String 名字
         */
        public String name;
    }

    /**
     * isSuccess is a String, so test it with "1".equals(isSuccess), which is also false when the
     * field is null.
     */
    public static class ResBody {
        /**
         * 订单流水号
         */
        public String serialId;
        /**
         *         支付截至时间
         */
        public String payExpireDate;
        /**
         * Starts as an empty list. Each KeyValue pairs a charge name with its amount, as described
         * for orderPayDetail in HotelApiOrderDetail.
         */
        @NonNull
        public List<KeyValue<String>> orderPayDetail = new ArrayList<>();
        /**
         * 酒店服务端时间
         */
        public String serverTime;
        /**
         * 订房方式 0:HotellSearch接口获取 1:FullRoomRateRequest接口获取
         */
        public int bookingStyle;

        /**
         * 是否成功 1成功 0失败
         */
        public String isSuccess;
    }
}
