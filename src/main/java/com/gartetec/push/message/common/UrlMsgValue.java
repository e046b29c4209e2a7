/*
 * Plain holder with one public string, url, and no behavior.
 */
package com.gartetec.push.message.common;

/**
 * 包含url
 */
public class UrlMsgValue {

    public String url;
}
