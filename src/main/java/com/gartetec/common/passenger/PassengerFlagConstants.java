/*
 * Integer flags; PassengerParams.createAdapter accepts only values 1 to 3 as projectModel choices.
 */
package com.gartetec.common.passenger;

/**
 * 乘车人展示模式
 */
public interface PassengerFlagConstants {

    /** 没有值 */
    int FLAG_NONE = -1;
    int FLAG_ZERO = 0;
    int FLAG_ONE = 1;
    int FLAG_TWO = 2;
    int FLAG_THREE = 3;

}
