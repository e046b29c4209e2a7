/*
 * Calendar picker request (current date, selectable day count) and reply (chosen date).
 */
package com.gartetec.hybrid.entity.datetime;

/**
 * 日历日期选择器
 */
public class PickDateFromCalendarEntity {

    public static class ReqParams{
        public String selectedDate;//当前选中日期
        public int preSaleDays; //可选择日期天数
    }

    public static class ResParams{
        public String selectedDate;//选中日期
    }

}
