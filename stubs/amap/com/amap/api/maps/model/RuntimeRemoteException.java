// Stand-in for the AMap SDK's RuntimeRemoteException (thrown by the map's host code).
package com.amap.api.maps.model;

public class RuntimeRemoteException extends RuntimeException {
    public RuntimeRemoteException(String message) {
        super(message);
    }
}
