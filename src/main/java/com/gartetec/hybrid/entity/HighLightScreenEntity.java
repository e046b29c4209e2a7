/*
 * Request shape carrying one text flag that turns maximum page brightness on or off.
 */
package com.gartetec.hybrid.entity;

/**
 * 支持页面锁屏的setLockScreen接口
 */
public class HighLightScreenEntity {

    public static class ReqParams {
        public String enable; // true:页面最亮;false:取消页面最亮
    }
}
