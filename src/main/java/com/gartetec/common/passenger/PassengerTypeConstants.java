package com.gartetec.common.passenger;

/**
 * 乘车人类型
 */
public interface PassengerTypeConstants {

    /** 普通成人 */
    int TYPE_ADULT = 0;
    /** 儿童票 */
    int TYPE_CHILD = 1;
    /** 学生票 */
    int TYPE_STUDENT = 2;

}
