/*
 * Checked parameter exception raised when a required value is missing, carrying a fixed message.
 */
package com.gartetec.common.passenger.edit.exception;

/**
 * value不能为空.
 */
public class NoValueException extends ParamErrorException {
    /**
     * value不能为空.
     */
    public NoValueException() {
        super("the value can not be empty !!!");
    }
}
