/*
 * Describes the resort order detail call under the action name "resortsorderinfo". ReqBody
 * identifies an order by agent serial number, order ID and optional member ID. ResBody carries the
 * travel date, scenic spot, guest, price and status fields returned for that order. Both bodies
 * are plain public-field holders with no logic, so every value travels as a String, including
 * quantities and amounts.
 */
package com.gartetec.webservice.resortshandler;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.gartetec.webservice.ResortsHandler;

public class ResortsOrderInfo extends ResortsHandler {

    @NonNull
    @Override
    public String getActionName() {
        return "resortsorderinfo";
    }

    public static class ReqBody {
        /**
         * 代理商订单号
         */
        public String serialId;
        /**
         * 订单Id
         */
        public String tcserialId;
        /**
         * 会员Id
         */
        @Nullable
        public String memberId;
    }

    /**
     * orderStatus and payStatus use separate code sets: an order can be 200 in orderStatus while
     * payStatus reads 20, so check each against its own codes.
     */
    public static class ResBody {
        /**
         * 乘车日期
         */
        public String travelDate;
        /**
         * 景区名称
         */
        public String sceneryName;
        /**
         * 景区地址
         */
        public String sceneryAddress;
        /**
         * 游客姓名
         */
        public String guestName;
        /**
         * 游客手机号码
         */
        public String guestMobile;
        /**
         * 票价
         */
        public String ticketPrice;
        /**
         * 数量
         */
        public String ticketQuantity;
        /**
         * 订单状态 100:待支付；200：已支付（待出票）；500：已出票；
         * 600:已取消；700:已退款
         */
        public String orderStatus;
        /**
         * 订单总价
         */
        public String ticketAmount;
        /**
         * 支付状态，10：未支付；20：已支付
         */
        public String payStatus;
    }
}
