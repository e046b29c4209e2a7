/*
 * Holds an event id and its parameters as a JSON string.
 */
package com.gartetec.hybrid.entity.utils;

public class TrackEntity {
    /** 要上次的事件id */
    public String eventId;

    /** 上传的参数（json字符串格式） */
    public String params;

}
