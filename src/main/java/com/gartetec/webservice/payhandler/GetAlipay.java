/*
 * Describes the Alipay payment-parameter request under action "getalipay". ReqBody identifies the
 * order by orderId, orderSerialId and projectType, and ResBody returns payContent, a single string
 * holding the payment parameters.
 */
package com.gartetec.webservice.payhandler;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.gartetec.webservice.PayHandler;

/**
 * 获取支付宝支付参数
 */
public class GetAlipay extends PayHandler {

    @NonNull
    @Override
    public String getActionName() {
        return "getalipay";
    }

    public static class ReqBody {

        /** 传memberId登录状态，不传为非登录状态 */
        @Nullable
        public String memberId;

        /** 订单号 */
        public String orderId;

        /** 产品标识码，汽车票为1 */
        public int projectType;

        /** 订单流水号*/
        public String orderSerialId;
    }

    public static class ResBody {

        /** 支付宝支付参数 */
        public String payContent;
    }

}
