/*
 * Classifies carpooling order status codes: 5 and 6 are cancelled, 0 and 2 unfinished, and the
 * remaining codes 1, 3, 4, 7 and 8 neither.
 */
package com.gartetec.hybrid.project.carpooling;

import com.gartetec.common.OrderStatusChecker;

public class CarPoolingOrderStatus implements OrderStatusChecker {

    /**
     * 待付款
     */
    public static final int PENDING_PAYMENT = 0;
    /**
     * 已付款
     */
    public static final int PAYED = 1;
    /**
     * 退票中
     */
    public static final int REFUNDING = 2;
    /**
     * 已退款
     */
    public static final int REFUND = 3;
    /**
     * 退款失败
     */
    public static final int REFUND_FAIL = 4;
    /**
     * 已取消
     */
    public static final int ORDER_CANCELLED = 5;
    /**
     * 超时自动取消
     */
    public static final int TIMEOUT_CANCELED = 6;
    /**
     * 已分配
     */
    public static final int Allocated = 7;
    /**
     * 待出票(未付款)
     */
    public static final int PAYING = 8;

    public CarPoolingOrderStatus() {
    }

    @Override
    public boolean isCanceled(int orderStatus) {
        // These codes differ from the chartered-bus checker, where cancelled is 6 and 7.
        return ORDER_CANCELLED == orderStatus || TIMEOUT_CANCELED == orderStatus;
    }

    @Override
    public boolean isUnfinished(int orderStatus) {
        // A refund in progress (2) counts as unfinished, alongside unpaid orders (0).
        return orderStatus == PENDING_PAYMENT || REFUNDING == orderStatus;
    }
}
