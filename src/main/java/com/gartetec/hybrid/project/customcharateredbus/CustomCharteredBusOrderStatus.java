/*
 * Maps the chartered bus order status codes to the two checks the app asks of an order. Canceled
 * covers codes 6 and 7, and unfinished covers 0, 4 and 14.
 */
package com.gartetec.hybrid.project.customcharateredbus;

import com.gartetec.common.OrderStatusChecker;

public class CustomCharteredBusOrderStatus implements OrderStatusChecker {

    public static final int PENDING_PAYMENT = 0;
    public static final int PAYED = 1;
    public static final int TICKET_SUCCESS = 2;
    public static final int TICKET_FAILED = 3;
    public static final int REFUNDING = 4;
    public static final int REFUND_SUCCESS = 5;
    public static final int ORDER_CANCELLED = 6;// 已取消
    public static final int TIMEOUT_CANCELLED = 7;// 超时未支付已取消
    public static final int REFUND_FAILED = 8;// 退款失败
    public static final int SENT_CAR = 9;//已发车
    public static final int WAITTING_CAR = 14;//待发车

    @Override
    public boolean isCanceled(int orderStatus) {
        return ORDER_CANCELLED == orderStatus || TIMEOUT_CANCELLED == orderStatus;
    }

    @Override
    public boolean isUnfinished(int orderStatus) {
        // Codes such as PAYED (1) or SENT_CAR (9) are neither canceled nor unfinished.
        return PENDING_PAYMENT == orderStatus || REFUNDING == orderStatus || WAITTING_CAR == orderStatus;
    }
}
