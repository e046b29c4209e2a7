/*
 * Maps the integer states of travel-traffic orders onto the two checks the shared order-status
 * checker asks for: whether an order was canceled and whether it is still unfinished.
 */
package com.gartetec.hybrid.project.traveltraffic;

import com.gartetec.common.OrderStatusChecker;

/**
 * 旅游订单状态定义
 */
public class TravelTrafficOrderStatus implements OrderStatusChecker {
    // orderStatus
    public static final int PENDING_PAYMENT = 0;
    public static final int PAYING = 1;
    public static final int PAYED = 2;
    public static final int TICKET_SUCCESS = 3;
    public static final int REFUNDING = 4;
    public static final int REFUND_SUCCESS = 5;
    public static final int TICKET_TAKE = 6;
    public static final int ORDER_CANCELLED = 7;
    public static final int TIMEOUT_CANCELLED = 8;
    public static final int REFUND_FAILED = 9;

    @Override
    public boolean isCanceled(int orderStatus) {
        return ORDER_CANCELLED == orderStatus
                || TIMEOUT_CANCELLED == orderStatus;
    }

    /**
     * Only awaiting payment (0) and refunding (4) count as unfinished; paying (1) and refund
     * failed (9) do not.
     */
    @Override
    public boolean isUnfinished(int orderStatus) {
        return PENDING_PAYMENT == orderStatus
                || REFUNDING == orderStatus;
    }
}
