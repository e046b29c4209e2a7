/*
 * Numeric order status codes, plus checks that group them; the codes are not contiguous.
 */
package com.gartetec.bus;

import com.gartetec.common.OrderStatusChecker;

public class OrderStatus implements OrderStatusChecker {
    /**
     * 待支付
     */
    public static final int PENDING_PAYMENT = 0;
    /**
     * 出票中
     */
    public static final int IN_THE_TICKET = 1;
    /**
     * 出票成功
     */
    public static final int TICKET_SUCCESS = 2;
    /**
     * 出票失败
     */
    public static final int TICKET_FAILED = 3;
    /**
     * 退款成功
     */
    public static final int REFUND_SUCCESS = 4;
    /**
     * 已取消
     */
    public static final int CANCELLED = 5;
    /**
     * 已支付
     */
    public static final int PAYED = 6;

    /** 出票锁定 */
    public static final int TICKET_LOCKED = 7;

    /** 超时取消 */
    public static final int CANCELED_DUE_TO_TIMEOUT = 12;

    /** 退款中 */
    public static final int REFUNDING = 108;

    @Override
    public boolean isCanceled(int status) {
        // Both manual and timeout cancellation count as canceled.
        return CANCELLED == status || CANCELED_DUE_TO_TIMEOUT == status;
    }

    @Override
    public boolean isUnfinished(int status) {
        // Only pending payment and refunding count as unfinished; the issuing, locked and paid
        // states do not.
        return status == PENDING_PAYMENT || REFUNDING == status;
    }
}
