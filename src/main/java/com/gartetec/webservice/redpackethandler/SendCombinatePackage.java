/*
 * Describes sending a combined red-packet bundle under action "sendcombinatepackage". ReqBody
 * passes the batch codes as one string, along with escape and same-phone flags. ResBody reports
 * separately whether the bundle was assembled and whether its gift was delivered, plus a
 * description and an amount.
 */
package com.gartetec.webservice.redpackethandler;

import com.gartetec.webservice.RedPacketHandler;

/**
 * 发送组合红包
 */
public class SendCombinatePackage extends RedPacketHandler {
    @Override
    public String getActionName() {
        return "sendcombinatepackage";
    }

    public static class ReqBody {
        /** 红包批次号 */
        public String batchCodes;

        /** 是否转义,0转义 */
        public String whetherDicTrans;

        /**会员号**/
        public String memberId;

        /** 是否是同一个手机号注册 1为同一个手机号注册,0为正常手机号注册 */
        public String ifRegister;
    }

    public static class ResBody {
        /** 组合包组合成功与否 */
        public String isSuccess;

        /** 组合包礼品包领取与否 */
        public String isSendSuccess;

        /** 说明 */
        public String description;

        /** 组合包优惠金额 */
        public String couponAmount;
    }
}
