package com.gartetec.hybrid.project.custom.customcar;

import com.gartetec.bus.OrderStatus;

/**
 * 定制包车订单状态
 */
public class CustomCarOrderStatus extends OrderStatus {
    // 定制包车订单状态码直接使用父类的

}
