package com.gartetec.common.passenger.edit.exception;

/**
 * Birthday limit exception
 * 生日有限制
 */
public class BirthdayLimitException extends ParamErrorException {
    /**
     * Birthday limit exception
     */
    public BirthdayLimitException() {
        // Fixed message, so callers cannot tell which bound was exceeded.
        super("Birthday is out of bounds");
    }
}
