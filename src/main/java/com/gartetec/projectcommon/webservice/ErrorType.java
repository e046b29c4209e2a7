package com.gartetec.projectcommon.webservice;

/**
 * Each constant carries a fixed int code in value, from 0 for SUCCESS to 6.
 */
public enum ErrorType {
    /** 无错误 */
    SUCCESS(0),
    /** 无网络 */
    NO_NETWORK(1),
    /** json解析错误 */
    JSON_ERROR(2),
    /** 逻辑错误 */
    LOGIC_ERROR(3),
    /** 接口找不到 */
    INTERFACE_NOT_FOUND(4),
    /** IO 异常 */
    IO_EXCEPTION(5),
    /** timeout异常 */
    TIMEOUT_EXCEPTION(6);

    int value;

    ErrorType(int value) {
        this.value = value;
    }

}
