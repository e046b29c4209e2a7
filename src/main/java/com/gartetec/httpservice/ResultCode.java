/*
 * Outcomes of a network call, each carrying a numeric code from 0 for success to 6 for timeout, in
 * declaration order.
 */
package com.gartetec.httpservice;

public enum ResultCode {
    SUCCESS(0),                 // 成功
    NO_NETWORK(1),              // 网络不可用
    JSON_ERROR(2),              // JSON解析错误
    LOGIC_ERROR(3),             // 逻辑错误
    INTERFACE_NOT_FOUND(4),     // 接口不存在
    IO_EXCEPTION(5),            // 网络错误
    TIMEOUT_EXCEPTION(6)        // 请求超时
    ;

    int code;

    ResultCode(int code) {
        this.code = code;
    }
}
