/*
 * Describes a discount-amount query whose action name, "getdiscount", is the same string that
 * GetDiscount returns. ReqBody takes projectType and memberId, and ResBody returns couponAmount as
 * a string.
 */
package com.gartetec.webservice.redpackethandler;

import com.gartetec.webservice.RedPacketHandler;

/**
 * 获取新手优惠券优惠价格
 *
 * 参与领取红包，在订单详情页点击
 */
public class GetCouponAmount extends RedPacketHandler {
    @Override
    public String getActionName() {
        return "getdiscount";
    }

    public static class ReqBody {
        public int projectType;
        public String memberId;
    }

    public static class ResBody {
        public String couponAmount;
    }
}
