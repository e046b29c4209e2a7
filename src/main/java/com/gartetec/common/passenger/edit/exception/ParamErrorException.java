/*
 * Checked base exception for invalid parameters, whose subclasses pass their own message, while
 * the no-argument form supplies a default.
 */
package com.gartetec.common.passenger.edit.exception;

/**
 * 参数错误
 */
public class ParamErrorException extends Exception {

    /**
     * 参数错误
     *
     * @param message 参数错误的提示信息
     */
    public ParamErrorException(String message) {
        super(message);
    }

    /**
     * 参数错误
     */
    public ParamErrorException() {
        this("The param is not right !!!");
    }
}
