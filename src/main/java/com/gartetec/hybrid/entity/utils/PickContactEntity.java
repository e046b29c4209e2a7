/*
 * Returns a picked contact's name and number, empty strings when absent.
 */
package com.gartetec.hybrid.entity.utils;

public class PickContactEntity {
    /** 通讯录中选中人的姓名（如果没有，传空字符串） */
    public String contactName;

    /** 通讯录中选中人的电话（如果没有，传空字符串） */
    public String contactNumber;
}
