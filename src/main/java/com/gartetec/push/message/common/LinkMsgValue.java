/*
 * Plain holder with two public strings, t and url, and no behavior.
 */
package com.gartetec.push.message.common;

/**
 * 包含链接地址url
 */
public class LinkMsgValue {
    public String t;
    public String url;
}
