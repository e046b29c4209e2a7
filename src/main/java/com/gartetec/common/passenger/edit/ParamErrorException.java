/*
 * Checked exception that carries a message about invalid parameters, with a fixed default message
 * for the no-argument form.
 */
package com.gartetec.common.passenger.edit;

public class ParamErrorException extends Exception {
    public ParamErrorException(String detailMessage) {
        super(detailMessage);
    }

    public ParamErrorException() {
        this("The param is not right !!!");
    }
}
