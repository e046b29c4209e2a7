package com.gartetec.train;

import com.gartetec.common.OrderStatusChecker;

/**
 * 火车票订单状态. Only the states the train screens name are listed; they name no cancelled state.
 */
public class TrainOrderStatusConfig implements OrderStatusChecker {
    /**
     * 待支付
     */
    public static final int PENDING_PAYMENT = 0;
    /**
     * 占座成功（抢票），待支付
     */
    public static final int SEAT_OCCUPIED = 18;

    @Override
    public boolean isUnfinished(int orderStatus) {
        return PENDING_PAYMENT == orderStatus || SEAT_OCCUPIED == orderStatus;
    }

    @Override
    public boolean isCanceled(int orderStatus) {
        return false;
    }
}
