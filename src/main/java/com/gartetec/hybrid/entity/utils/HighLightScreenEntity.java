/*
 * Holds a String switch, 1 or 2, for keeping the screen on.
 */
package com.gartetec.hybrid.entity.utils;

public class HighLightScreenEntity {
    /** 1：开启保持屏幕常亮。2：关闭保持屏幕常亮 */
    public String enable;
}
