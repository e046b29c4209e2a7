/*
 * Resource tracking event for /SDKResourceData with page id, resource category id, resource type
 * and time, numbered by the shared sSessionCount.
 */
package com.gartetec.projectcommon.track.event;

import android.content.Context;

import com.gartetec.projectcommon.track.TrackInfo;

/**
 * 获取资源时的数据
 */
public class ResourceAccessEvent extends BaseEvent {
    public ResourceAccessEvent(Context context, TrackInfo trackInfo,
                           int pageId, int resourceCategoryId, String resourceType) {
        super(context, trackInfo);
        sc = ++sSessionCount;
        ct = getCurrentDate();
        this.pid = pageId;
        this.rcid = resourceCategoryId;
        this.tp = resourceType;
    }

    /**
     * Constant 1, the same value BaseEvent assigns to its own os.
     */
    public final int os = 1;
    public int sc;//本次进程内的用户行为ID
    public String rid;//资源ID
    public String tp;//资源类型
    public int pid;//页面ID
    public String ct;//时间
    public int rcid;//资源分类ID
    /**
     * rid and tag declared here are not assigned in this class, so they stay null.
     */
    public String tag;//标签

    @Override
    protected String getSuffix() {
        return "/SDKResourceData";
    }
}
