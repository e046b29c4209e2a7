/*
 * Booking mode codes; PassengerParams.isSingleMode treats 0 and 1 as single mode.
 */
package com.gartetec.common.passenger;

/**
 * 业务类型
 */
public interface PassengerModeConstants {

    int MODE_ZERO = 0;
    int MODE_ONE = 1;
    int MODE_TWO = 2;

}
