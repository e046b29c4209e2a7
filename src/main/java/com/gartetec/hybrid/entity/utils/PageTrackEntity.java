/*
 * Holds the name of the page to record for tracking.
 */
package com.gartetec.hybrid.entity.utils;

public class PageTrackEntity {
    // 页面名称
    public String pageName;
}
