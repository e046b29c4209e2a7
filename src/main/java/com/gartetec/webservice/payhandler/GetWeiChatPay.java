/*
 * Describes the pay service's call for WeChat payment parameters: ReqBody names the order and the
 * product, getActionName gives the action name this handler reports, and ResBody holds the fields
 * that come back.
 */
package com.gartetec.webservice.payhandler;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.gartetec.webservice.PayHandler;

/**
 * 获取微信支付参数
 */
public class GetWeiChatPay extends PayHandler {

    @NonNull
    @Override
    public String getActionName() {
        // The action name is a bare word, unlike the train order call's path-style "/weichatpay".
        return "getweichatpay";
    }

    public static class ReqBody {

        /** 传memberId登录状态，不传为非登录状态 */
        @Nullable
        public String memberId;

        /** 产品标识码 */
        public int projectType;

        /** 订单流水号 */
        public String orderSerialId;
    }

    /**
     * 微信支付参数，原样交给 WeChatPayInfo
     */
    public static class ResBody {
        public String appId;
        public String partnerId;
        public String prepayId;
        public String packageValue;
        public String nonceStr;
        public String timeStamp;
        public String sign;
    }

}
