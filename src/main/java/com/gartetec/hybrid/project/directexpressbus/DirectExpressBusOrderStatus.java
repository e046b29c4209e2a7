/*
 * Maps the intercity express bus status codes, which are numbered differently from the chartered
 * bus codes, to the app's checks. Canceled covers 6 and 7, unfinished covers 0, 1 and 5, and codes
 * 2, 3 and 4 count as neither.
 */
package com.gartetec.hybrid.project.directexpressbus;

import com.gartetec.common.OrderStatusChecker;

public class DirectExpressBusOrderStatus implements OrderStatusChecker {

    public static final int WAITING_ORDER = 0;
    public static final int PENDING_PAYMENT = 1;
    public static final int PAYED = 2;
    public static final int REFUND = 3;
    public static final int REFUND_FAIL = 4;
    public static final int REFUNDING = 5;
    public static final int ORDER_CANCELLED = 6;// 已取消
    public static final int TIMEOUT_CANCELED = 7;//超时未支付自动取消

    @Override
    public boolean isCanceled(int orderStatus) {
        return ORDER_CANCELLED == orderStatus || TIMEOUT_CANCELED == orderStatus;
    }

    @Override
    public boolean isUnfinished(int orderStatus) {
        return PENDING_PAYMENT == orderStatus || WAITING_ORDER == orderStatus || REFUNDING == orderStatus;
    }
}
