/*
 * Maps hotel order state codes to the shared OrderStatusChecker checks. The codes are not in
 * lifecycle order, so the checks compare explicit values rather than ranges.
 */
package com.gartetec.hybrid.project.hotel;

import com.gartetec.common.OrderStatusChecker;

/**
 * 酒店订单状态
 */
public class HotelOrderStatus implements OrderStatusChecker {

    public static final int CONFIRM = 0;// "已确认"
    public static final int PENDING_PAYMENT = 10;// "待支付"
    public static final int PAYED = 15;
    public static final int ORDER_CANCELLED = 5;// "已取消"
    public static final int BOOKED = 30;// "预定成功"
    public static final int CHECK_IN = 31;// "已入住"
    public static final int NOT_CHECK_IN = 32;// "未入住"
    public static final int CHECK_OUT = 40;// "已离店"
    public static final int REFUND = 46;// "已退款"

    /**
     * 该状态的订单是否已经取消
     *
     * @param orderState 订单状态
     */
    @Override
    public boolean isCanceled(int orderState) {
        // A no-show (NOT_CHECK_IN, 32) is treated as cancelled along with 5.
        if (HotelOrderStatus.ORDER_CANCELLED == orderState
                || HotelOrderStatus.NOT_CHECK_IN == orderState) {
            return true;
        }
        return false;
    }

    /**
     * 该状态的订单是否未完成
     *
     * @param orderState 订单状态
     */
    @Override
    public boolean isUnfinished(int orderState) {
        // Only 10 and 0 count as unfinished; PAYED, BOOKED and later states do not.
        if (HotelOrderStatus.PENDING_PAYMENT == orderState    // 待支付
                || HotelOrderStatus.CONFIRM == orderState) {   // 已确认
            return true;
        }
        return false;
    }

}
