package com.gartetec.httpservice;

/**
 * 空的请求或返回内容
 */
public class EmptyBody {
}
