/*
 * Classifies chartered-bus order status codes: 6 and 7 count as cancelled, and 0, 4 and 14 as
 * unfinished; every other code, such as 9 for a dispatched car, is neither.
 */
package com.gartetec.hybrid.project.airportcharteredbus;

import com.gartetec.common.OrderStatusChecker;

public class AirportCharteredBusOrderStatus implements OrderStatusChecker {

    /**
     * 待付款
     */
    public static final int PENDING_PAYMENT = 0;
    /**
     * 已付款，待接单
     */
    public static final int PAYED = 1;
    /**
     * 已接单
     */
    public static final int TICKET_SUCCESS = 2;
    /**
     * 接单失败/待退款
     */
    public static final int TICKET_FAILED = 3;
    /**
     * 退票处理中
     */
    public static final int REFUNDING = 4;
    /**
     * 已退款
     */
    public static final int REFUND_SUCCESS = 5;
    /**
     * 已取消
     */
    public static final int ORDER_CANCELLED = 6;
    /**
     * 超时自动取消
     */
    public static final int TIMEOUT_CANCELLED = 7;
    /**
     * 退款失败(关闭客服对话)
     */
    public static final int REFUND_FAILED = 8;
    /**
     * 已派车
     */
    public static final int SENT_CAR = 9;
    /**
     * 安排中
     */
    public static final int WAITTING_CAR = 14;

    public AirportCharteredBusOrderStatus() {
    }

    @Override
    public boolean isCanceled(int orderStatus) {
        // User cancellation and timeout cancellation both count.
        return ORDER_CANCELLED == orderStatus || TIMEOUT_CANCELLED == orderStatus;
    }

    @Override
    public boolean isUnfinished(int orderStatus) {
        // Codes 10 to 13 are not defined here, so they fall through to false.
        return orderStatus == PENDING_PAYMENT || REFUNDING == orderStatus || WAITTING_CAR == orderStatus;
    }
}
