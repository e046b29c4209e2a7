/*
 * Describes the train order call for WeChat payment: the generic arguments bind ReqBody and
 * ResBody to TrainOrderAPI, and getActionName gives a path-style action.
 */
package com.gartetec.webservice.train.pay;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.gartetec.webservice.train.TrainOrderAPI;

/**
 * 获取微信支付
 */
public class GetWeiChatPay extends TrainOrderAPI<GetWeiChatPay.ReqBody, GetWeiChatPay.ResBody> {
    @Override
    @NonNull
    public String getActionName() {
        return "/weichatpay";
    }

    public static class ReqBody {

        public String orderSerialId;

        @Nullable
        public String memberId;  //会员id

        public int projectType;//业务类型
    }

    /**
     * Holds the same seven fields as the pay handler's GetWeiChatPay.ResBody.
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
