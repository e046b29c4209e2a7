package com.gartetec.webservice.linkerhandler;

/**
 * 乘车人类型
 */
public interface PassengerType {
    int ADULT = 0; // '成人'
    int CHILD = 1; // '儿童'
    int STUDENT = 2; // 2 - 学生票
    /**
     * FREECHILD and SOLDIER are both 3, so they cannot both be case labels in one switch.
     */
    int FREECHILD = 3; // 3 - 儿童免票
    int SOLDIER = 3; // 3 - 残疾军人优抚
}
