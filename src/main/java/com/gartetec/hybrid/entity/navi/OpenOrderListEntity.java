/*
 * Carries a project type and a String refresh flag for opening an order list.
 */
package com.gartetec.hybrid.entity.navi;

public class OpenOrderListEntity {
    public int projectType;
    /**
     * true String 是否刷新
     */
    public String refresh;
}
