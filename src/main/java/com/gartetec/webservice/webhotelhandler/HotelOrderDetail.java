/*
 * Defines the hotel order detail call for the WebHotelHandler base under the action name
 * "hotelorderdetail". ReqBody identifies the order by member, serial id and order id. ResBody
 * carries booking, stay, payment and hotel data, with each guest in a CheckInPersons entry.
 */
package com.gartetec.webservice.webhotelhandler;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.gartetec.webservice.WebHotelHandler;

import java.util.ArrayList;
import java.util.List;

public class HotelOrderDetail extends WebHotelHandler{
    @NonNull
    @Override
    public String getActionName() {
        return "hotelorderdetail";
    }

    /**
     * Unlike the train request bodies, none of these fields has a default, so any that are left
     * unset stay null.
     */
    public static class ReqBody {
        /** 会员id */
        @Nullable
        public String memberId;

        /**
         * ResBody returns a field with this same name and meaning.
         */
        public String orderSerialId;
        /** 订单id */
        public String orderId;
    }

    /**
     * Only checkInPersons has a non-null default. Every other field stays null (or 0 for
     * orderState) when the reply omits it, and most numbers and times, such as amount and
     * dayCount, arrive as Strings to be parsed by the caller. A non-empty payUrl is meant to be
     * opened in a browser.
     */
    public static class ResBody {

        /** 预定人 */
        public String bookName;
        /** 预定人手机号 */
        public String bookMobile;
        /** 入住人信息 */
        @NonNull
        public List<CheckInPersons> checkInPersons = new ArrayList<CheckInPersons>();
        /** 房间间数 */
        public String roomCount;
        /** 房间类型 */
        public String roomType;
        /** 总天数 */
        public String dayCount;
        /** 入住时间 */
        public String checkInTime;// 入住时间
        /** 最晚到店时间 */
        public String latestArrTime;
        /** 离店时间 */
        public String departureTime;
        /** 总金额 */
        public String amount;
        /** 酒店名称 */
        public String hotelName;
        /** 酒店地址 */
        public String hotelAddress;
        /** 退保费流水号 */
        public String serviceNum;
        /** 订单状态 规则参考-订单状态 */
        public String orderStateName;
        /** 是否完成支付 */
        public int orderState;
        /** 支付状态 */
        public String paymentFlag;
        /** 支付状态名称 */
        public String paymentFlagName;
        /** 交易流水号 */
        public String orderSerialId;
        /** 支付链接 如果不为空，则拿去，浏览器打开 */
        public String payUrl;
        /** 创建时间 yyyy-MM-dd HH:mm:ss.S */
        public String createTime;
    }

    /**
     * One entry per guest in ResBody.checkInPersons, holding only a name and a phone number.
     */
    public static class CheckInPersons{
        /** 入住人姓名 */
        public String name;
        /** 入住人手机号 */
        public String phoneNumber;
    }
}
