/*
 * Describes the red-packet activation request under action "checkredpackage": ReqBody sends the
 * batch code, an optional memberId and the order total as a string.
 */
package com.gartetec.webservice.redpackethandler;

import android.support.annotation.NonNull;

import com.gartetec.webservice.RedPacketHandler;

/**
 * 红包激活
 *
 */
public class CheckRedpackage extends RedPacketHandler {

    @NonNull
    @Override
    public String getActionName() {
        return "checkredpackage";
    }

    public static class ReqBody {

        /** 批次码 */
        public String redPackageCode;

        /** 传memberId（会员号）登录状态，不传为非登录状态 */
        public String memberId;

        /** 订单总金额，汽车票为上车点+终点价格 */
        public String orderAmount;

    }

}
