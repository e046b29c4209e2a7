/*
 * Request shape that names which product line's booked-order list to open.
 */
package com.gartetec.hybrid.entity;

/**
 * 跳转到已预定列表的openOrderList接口
 */
public class OpenOrderListEntity {

    public static class ReqParams {
        public String projectType;  // 需进入已预定列表的原生类型（如：com.shuttlebus）
    }
}
