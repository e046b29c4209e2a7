/*
 * Describes the LianLian Pay parameter request under action "getllpay". ReqBody names the order,
 * plus an optional saved-card agreement number and a cashier type. ResBody returns a success flag,
 * a description and a PayContent that holds the payment parameters as strings. PayContent nests a
 * RiskItem, whose toString renders its three fields as JSON object text.
 */
package com.gartetec.webservice.payhandler;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.gartetec.webservice.PayHandler;

import java.io.Serializable;

/**
 * 获取连连支付参数
 */
public class GetLlPay extends PayHandler {

    @NonNull
    @Override
    public String getActionName() {
        return "getllpay";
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

        /** 绑定卡号，不传为使用新银行卡 */
        public String agreeNo;

        /** 收银台类型， 0: 优付宝手机收银台  1: 网关收银台，默认为1 */
        public String cashierCode;
    }

    /**
     * payContent and its nested risk_item both start as new objects rather than null, so a freshly
     * built ResBody can be read down to RiskItem without null checks.
     */
    public static class ResBody {

        /** 是否成功 0:失败 1:成功 */
        public String isSuccess;

        /** 接口返回描述 */
        public String description;

        /** 连连支付参数  */
        @NonNull
        public PayContent payContent = new PayContent();

    }

    /** 连连支付参数  */
    public static class PayContent implements Serializable {

        /** 签名类型 */
        public String sign_type;

        /** 商户号  */
        public String busi_partner;

        /** 商户订单号 唯一  */
        public String no_order;

        /** 连连订单号，快速支付用  */
        public String oid_partner;

        /** 商户网站唯一订单号 约定：yyyyMMddhhmmss+8位数字  */
        public String dt_order;

        /** 商品名称  */
        public String name_goods;

        public String info_order;

        /** 订单有效时间 约定：required）限制： 定义某笔订单有效时间 单位为分钟，小于1小时按1小时计算 超过1天按1天计算 例如：1、1天：1d   2、1小时：1h 3、24小时：24h  */
        public String valid_order;

        /** 商户签名  */
        public String sign;

        public String notify_url;

        /** 交易金额 不能支付小于5元金额（和游戏运营商结算最低5元） 充值时候，单笔充值金额最低2元，大于2元，单笔充值金额最高5万   */
        public String money_order;

        /** 快速支付无短信或借记卡签约用  */
        public String card_no;

        /** 使用连连支付安全快捷支付特有的编号, 生成后, 保存好该编号, 用以发起支付  */
        public String no_agree;

        /** 用户标识 请使用用户的唯一标识，建议使用商户平台用户号，不能使用登录邮箱或者手机号 禁止含有表情字符  */
        public String user_id;

        /** 商家标识  */
        public String platform;

        /** 特殊风控信息  */
        @NonNull
        public RiskItem risk_item = new RiskItem();

    }

    /** 特殊风控信息  */
    public static class RiskItem implements Serializable {

        /** 用户在商户平台注册时间，格式：YYYYMMDD  */
        public String user_info_dt_register;

        /** 用户名称 若使用风控接口传输，必填 用户在商户系统全局唯一。 字母数字组合请保持在50位以内，不能传邮箱、名字、手机号等容易泄露用户隐私的参数  */
        public String user_info_mercht_userno;

        /** 商品品类，参照下方枚举值表格 若使用风控接口传输，选填。例如"0|Android"（首选第一码枚举值+Android）  */
        public String frms_ware_category;

        /**
         * Builds the JSON text by hand, using a fixed key order (mercht_userno, dt_register,
         * ware_category) that differs from the field declaration order. Each value is wrapped in
         * quotes as is, so a null field becomes the text null inside quotes. For example, the
         * values u1, r and c give
         * {"user_info_mercht_userno":"u1","user_info_dt_register":"r","frms_ware_category":"c"}.
         */
        @NonNull
        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            // Every pair but the last ends with a comma inside its closing-quote append, which is
            // why the final value is followed only by a quote and then the brace.
            builder.append("{")
                    .append("\"user_info_mercht_userno\":")
                    .append("\"").append(user_info_mercht_userno).append("\",")
                    .append("\"user_info_dt_register\":")
                    .append("\"").append(user_info_dt_register).append("\",")
                    .append("\"frms_ware_category\":")
                    .append("\"").append(frms_ware_category).append("\"")
                    .append("}");
            return builder.toString();
        }
    }

}
