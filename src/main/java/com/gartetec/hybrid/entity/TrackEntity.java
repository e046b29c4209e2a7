/*
 * Request shape for logging a tracking event with its ID and JSON parameters.
 */
package com.gartetec.hybrid.entity;

/**
 * 统计的接口Entity
 */
public class TrackEntity {

    public static class ReqParams {
        public String eventId; // 事件ID
        public String params; // 事件传递的参数(JSONObject的String)
    }
}
