/*
 * Unchecked exception for network-layer failures; ServiceConfig.getFullURL throws it when the
 * module path is empty, and its four constructors pass straight to RuntimeException.
 */
package com.gartetec.httpservice;

public class NetworkException extends RuntimeException {

    private static final long serialVersionUID = -7034897190745766939L;

    public NetworkException() {
        super();
    }

    public NetworkException(String detailMessage) {
        super(detailMessage);
    }

    public NetworkException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public NetworkException(Throwable throwable) {
        super(throwable);
    }

}
