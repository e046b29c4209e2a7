/*
 * Target of PushMsgEntity.getValues; order handlers read od and sr from it.
 */
package com.gartetec.push.message.common;

/**
 * 包含订单ID和订单序列号两个参数
 */
public class OrderDetailMsgValue {
    public String od;
    public String sr;
}
