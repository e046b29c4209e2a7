/*
 * Integer result codes: 0 means success and 1 means failure.
 */
package com.gartetec;

public class TinkerStatus {

    public static final int SUCCESS_CODE = 0;

    public static final int FAILURE_CODE = SUCCESS_CODE + 1;

}
