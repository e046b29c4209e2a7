/*
 * ReqParams describes an order to pay: project type, destination, total price, expiry, order ids
 * and extra key-value data. ResParams reports the payment outcome as a String code plus an int
 * result.
 */
package com.gartetec.hybrid.entity.payment;

import android.support.annotation.NonNull;

import com.gartetec.ui.utils.KeyValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaymentEntity {
    public static class ReqParams {
        /**
         * 下单项目类型 [{@link com.gartetec.projectcommon.entity.ProjectType}]
         */
        public int projectType;
        /**
         * 支付目的地城市
         */
        public String destination;
        /**
         * 需要支付的总价格
         */
        public String totalPrice;
        public String expiryDt;
        /**
         * 业务订单Id，比如汽车票订单ID
         */
        public String orderId;
        /**
         * 下单流水号，汽车票可不传
         */
        public String orderSerialId;
        /**
         * 额外的下单信息，比如院内就诊需要患者ID
         */
        @NonNull
        public List<KeyValue<String>> orderInfos = new ArrayList<>();
        /**
         * 项目定制，微信H5支付需要拼多个URL，目前我们下单入参的JSON结构固定了，需要额外字段时用此字段
         */
        @NonNull
        public Map<String, String> extraInfo = new HashMap<>();

        /**
         * 0 订单详情，默认值
         * 1 订单列表
         */
        public String backToOrderList;
    }

    /** 支付结果 */
    public static class ResParams {
        //支付的返回码：支付中：pending ，支付成功：success，支付失败：failed ，取消支付：cancel
        public String payType;
        // 此状态是指可以在这里预知的状态。因为收银台完全可以在微信、支付宝返回后直接回到团购详情页。
        public int payResult;
    }
}
