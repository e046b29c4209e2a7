package com.gartetec.hybrid.project.customcar;

import com.gartetec.bus.OrderStatus;

/**
 * 快车实时定制 订单状态
 */
public class CustomCarOrderStatus extends OrderStatus {

}
