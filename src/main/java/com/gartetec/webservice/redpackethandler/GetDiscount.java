/*
 * Describes the newcomer-coupon discount query under action "getdiscount". ReqBody sends the
 * product type and an optional memberId, and ResBody returns the discount amount as a string
 * rather than a number.
 */
package com.gartetec.webservice.redpackethandler;

import android.support.annotation.NonNull;

import com.gartetec.webservice.RedPacketHandler;

/**
 * 获取新手优惠券优惠价格
 *
 * 参与领取红包，在订单详情页点击
 *
 */
public class GetDiscount extends RedPacketHandler {

    @NonNull
    @Override
    public String getActionName() {
        return "getdiscount";
    }

    public static class ReqBody {

        /** 1 汽车票 2机票 3快递 */
        public int projectType;

        /** 传memberId登录状态，不传为非登录状态 */
        public String memberId;

    }

    public static class ResBody {

        /** 优惠金额 */
        public String couponAmount;

    }

}
