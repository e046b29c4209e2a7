/*
 * Names the fee and deduction categories an order can carry, such as fares, insurance, coupons and
 * invoice postage.
 */
package com.gartetec.bus.orderwrite;

public enum FeeType {
    ADULTS,
    CHILDREN,
    RED_PACKET,
    INSURANCE,
    PROXY_FEE,
    DELIVERY_FEE,
    SERVICE_FEE,
    ONE_FEE,
    SEND_FEE,
    SPEED_FEE,
    VOUCHER_FEE,
    CASH_COUPON_FEE, //代金券
    POST_INVOICE_FEE, //邮寄发票
}
