package com.gartetec.common.proxy;

/**
 * ProxyActivity在页面初始化前执行的代理操作
 */
public enum ProxyAction {
    /** 检查是否已登录，未登录则打开登录页面 */
    LOGIN_CHECK,
    /** 检查是否已登录12306，未登录则打开火车票登录页面 */
    LOGIN_TRAIN_CHECK
}
