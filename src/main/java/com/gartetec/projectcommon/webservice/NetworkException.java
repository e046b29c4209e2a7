/*
 * An unchecked exception for network-layer errors; WebService.getFullURL throws it when the module
 * path is empty.
 */
package com.gartetec.projectcommon.webservice;

public class NetworkException extends RuntimeException {
    private static final long serialVersionUID = -7034897190745766939L;

    public NetworkException() {
        super();
    }

    public NetworkException(String message) {
        super(message);
    }

    public NetworkException(String message, Throwable cause) {
        super(message, cause);
    }

    public NetworkException(Throwable cause) {
        super(cause);
    }
}
