/*
 * Request and response shapes for starting a payment. The request describes the order, its price
 * and timing, and the lines to list. The response returns the result and the payment method.
 */
package com.gartetec.hybrid.entity;

import com.gartetec.ui.utils.KeyValue;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付接口
 */
public class PaymentEntity {

    public static class ReqParams {
        public String projectType; // 支付类型
        public String orderId; // 订单Id
        public String orderSerialId; // 服务端生成的订单号
        public String totalPrice; // 总价格
        public String backToOrderList; // 创建订单并发起支付(且支付成功)后,是否返回列表：N-不返回(finish当前),Y-需返回(保留历史页面)
        public String expiryDt; // 支付过期时间
        public String serverDt; // 服务器时间
        public String paySuccessEventId; // 支付成功eventId
        public List<KeyValue> orderInfos;  // 列表内容

        /**
         * Starts orderInfos as an empty list, so entries can be added without a null check.
         */
        public ReqParams() {
            orderInfos = new ArrayList<KeyValue>();
        }
    }

    public static class ResParams {
        public int payResult; // 0:成功，1：失败
        public String payType; // 支付方式，9-微信支付
    }
}
