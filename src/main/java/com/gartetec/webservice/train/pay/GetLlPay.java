/*
 * Describes the "/llpay" order action on the TrainOrderAPI base. The request carries the same
 * order fields as the Alipay call, plus cashierCode and agreeNo. The reply wraps an isSuccess
 * text, a description and a structured PayContent. PayContent and its nested RiskItem are
 * Serializable, so the whole content object can be stored or passed on as one value, and RiskItem
 * can also turn itself into JSON text through toString.
 */
package com.gartetec.webservice.train.pay;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.gartetec.webservice.train.TrainOrderAPI;

import java.io.Serializable;

/**
 * 获取连连支付
 */
public class GetLlPay extends TrainOrderAPI<GetLlPay.ReqBody, GetLlPay.ResBody> {

    @Override
    @NonNull
    public String getActionName() {
        return "/llpay";
    }

    public static class ReqBody {

        public String orderId;

        public String orderSerialId;

        @Nullable
        public String memberId;

        /**
         * projectType is an int, unlike the string fields beside it, so a request that never sets
         * it sends 0 rather than null.
         */
        public int projectType;  //业务类型

        public String cashierCode;

        public String agreeNo;
    }

    public static class ResBody {
        public String isSuccess;
        public String description;
        /**
         * payContent is an object here, while the Alipay reply gives the same field as a plain
         * string.
         */
        public PayContent payContent;
    }

    public static class PayContent implements Serializable {
        public String oid_partner;    //商户编号
        public String sign_type;    //签名类型
        public String sign;    //签名
        public String dt_order;    //商户订单时间
        public String no_order;    //商户唯一订单号
        public String money_order;    //交易金额
        public String info_order;    //订单描述
        public String notify_url;    //服务器异步通知地址
        public String user_id;    //用户编号
        public String busi_partner;    //商户业务类型
        public String platform;    //用户平台
        public String valid_order;    //交易有效期限
        public String name_goods;    //商品名称
        public String card_no;    //用户认证的银行卡号
        public RiskItem risk_item;    //风险控制参数
        public String no_agree;
    }

    public static class RiskItem implements Serializable {
        public String user_info_mercht_userno;
        public String user_info_dt_register;    //注册时间
        public String frms_ware_category;    //商品类目

        /**
         * Builds a three-key JSON object by hand and quotes each value; a null field is appended
         * as the text null inside quotes. For example, with only frms_ware_category set to "x",
         * the result is
         * {"user_info_mercht_userno":"null","user_info_dt_register":"null","frms_ware_category":"x"}.
         */
        @Override @NonNull
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("{").append("\"user_info_mercht_userno\":").append("\"").append(user_info_mercht_userno).append("\",")
                    .append("\"user_info_dt_register\":").append("\"").append(user_info_dt_register).append("\",")
                    .append("\"frms_ware_category\":").append("\"").append(frms_ware_category).append("\"").append("}");
            return sb.toString();
        }
    }
}
