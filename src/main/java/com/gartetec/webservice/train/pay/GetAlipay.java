/*
 * Binds a request made of order id, order serial id, an optional member id and an int projectType
 * to a reply that holds one payContent string, under the action "/alipay" on the TrainOrderAPI
 * base.
 */
package com.gartetec.webservice.train.pay;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.gartetec.webservice.train.TrainOrderAPI;

/**
 * 获取支付宝
 */
public class GetAlipay extends TrainOrderAPI<GetAlipay.ReqBody, GetAlipay.ResBody> {
    @Override
    @NonNull
    public String getActionName() {
        return "/alipay";
    }

    public static class ReqBody {

        public String orderId;

        public String orderSerialId;

        @Nullable
        public String memberId;  //会员id

        public int projectType;//业务类型
    }

    public static class ResBody {
        public String payContent;
    }
}
