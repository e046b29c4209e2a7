package com.gartetec.projectcommon.track;

/**
 * The values every tracking event carries: which app, source and channel sent it, the app's
 * version, the request and the user.
 */
public class TrackInfo {

    public int appId;
    public int sourceId;
    public int channelId;
    public String appVersion;
    public String requestId;
    public String userId;
}
