package com.gartetec.core;

/**
 * app debug 配置项
 */
public class DebugConfig {

    /** 调试模式开关，默认关闭 */
    public static boolean enabled = false;
}
