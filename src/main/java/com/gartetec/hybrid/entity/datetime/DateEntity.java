/*
 * Request and reply for a date or time picker; the request bounds choices with from/to and hour
 * limits, and the reply returns the picked string.
 */
package com.gartetec.hybrid.entity.datetime;

/**
 * 时间日期选择器实体
 */
public class DateEntity {

    public static class ReqParams{
        public String title; // 标题
        public String from; // 可选中时间从小到大中的最小时间
        public String to; // 可选中时间从小到大中的最大时间
        public String picked; // 已选中时间
        public String tips; // 提示语
        public String fromHour; // 时间选择器时可选中的小时
        public String toHour; // 时间选择器时可选中的小时
    }

    public static class ResParams{
        public String picked; // 已选中时间
    }

}
