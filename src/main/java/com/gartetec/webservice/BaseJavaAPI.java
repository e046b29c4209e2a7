/*
 * Marks each subclass instance as a Java-interface service through the inherited isJavaAPI flag.
 */
package com.gartetec.webservice;

/**
 * 以Java接口方式调用的服务基类.
 * （其他系统用BaseAPI接口）
 */
public abstract class BaseJavaAPI extends BaseAPI {
    public BaseJavaAPI() {
        isJavaAPI = true;
    }
}
