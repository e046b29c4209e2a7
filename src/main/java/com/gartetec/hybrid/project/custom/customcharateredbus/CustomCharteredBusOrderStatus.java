/*
 * Maps integer order status codes for the custom chartered bus onto the two checks the
 * OrderStatusChecker interface asks for: cancelled and unfinished. Each check is a plain equality
 * test against the constants below.
 */
package com.gartetec.hybrid.project.custom.customcharateredbus;

import com.gartetec.common.OrderStatusChecker;

public class CustomCharteredBusOrderStatus implements OrderStatusChecker {

    public static final int PENDING_PAYMENT = 0;
    public static final int PAYED = 1;
    public static final int TICKET_SUCCESS = 2;
    public static final int TICKET_FAILED = 3;
    public static final int REFUNDING = 4;
    public static final int REFUND_SUCCESS = 5;
    public static final int ORDER_CANCELLED = 6;
    public static final int TIMEOUT_CANCELLED = 7;
    public static final int REFUND_FAILED = 8;
    public static final int SENT_CAR = 9;
    public static final int WAITTING_CAR = 14;

    @Override
    public boolean isCanceled(int orderStatus) {
        // Only codes 6 and 7 count as cancelled.
        return ORDER_CANCELLED == orderStatus || TIMEOUT_CANCELLED == orderStatus;
    }

    @Override
    public boolean isUnfinished(int orderStatus) {
        // Only codes 0, 4 and 14 count; codes such as 1, 5, 8 and 9 do not.
        return PENDING_PAYMENT == orderStatus
                || REFUNDING == orderStatus
                || WAITTING_CAR == orderStatus;
    }

}
