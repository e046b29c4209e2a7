/*
 * String values for ServiceConfig's host type; ServiceConfig starts with NORMAL.
 */
package com.gartetec.httpservice;

/**
 * 请求类型
 */
public interface HostTypes {
    String NORMAL = "normal";           // 默认
    String CONCURRENT = "concurrent";
}
