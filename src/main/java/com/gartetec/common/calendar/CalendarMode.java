package com.gartetec.common.calendar;

/**
 * 日历选择模式
 */
public interface CalendarMode {
    /**
     * 单选
     */
    int MODE_SINGLE = 1;
    /**
     * 选择区间
     */
    int MODE_RANGE = 2;
}
