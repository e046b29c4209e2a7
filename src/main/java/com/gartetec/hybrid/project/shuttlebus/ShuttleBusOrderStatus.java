/*
 * Groups shuttle-bus order status codes for OrderStatusChecker: codes 9 and 12 count as canceled,
 * and codes 0, 2 and 10 count as unfinished. Any other code, such as 1, 3 or 7, returns false from
 * both checks.
 */
package com.gartetec.hybrid.project.shuttlebus;

import com.gartetec.common.OrderStatusChecker;

/**
 * 班车订单状态判定
 */
public class ShuttleBusOrderStatus implements OrderStatusChecker {

    public static final int PENDING_PAYMENT = 0;
    public static final int PAYED = 1;
    public static final int WAITING_EVALUATION = 2;
    public static final int COMPLETED = 3;
    public static final int REFUND = 4;
    public static final int PART_PAYED = 5;
    public static final int TICKET_FAILED = 6;
    public static final int TICKET_SUCCESS = 7;
    public static final int CANCELLED = 9;
    public static final int REFUNDING = 10;
    public static final int TIMEOUT_CANCELED = 12;

    @Override
    public boolean isCanceled(int orderStatus) {
        // Example: 12 gives true, while 10 gives false here but true from isUnfinished.
        return (CANCELLED == orderStatus) || (TIMEOUT_CANCELED == orderStatus);
    }

    @Override
    public boolean isUnfinished(int orderStatus) {
        // This set shares no code with isCanceled.
        return (orderStatus == PENDING_PAYMENT)
                || (WAITING_EVALUATION == orderStatus)
                || (REFUNDING == orderStatus);
    }
}
