/*
 * Lets callers ask whether an order status is unfinished or canceled.
 */
package com.gartetec.common;

public interface OrderStatusChecker {
    /**
     * 是否未结束
     */
    boolean isUnfinished(int orderStatus);

    /**
     * 是否已取消
     */
    boolean isCanceled(int orderStatus);
}
