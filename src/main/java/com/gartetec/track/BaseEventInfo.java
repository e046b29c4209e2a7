package com.gartetec.track;

import com.gartetec.projectcommon.track.TrackInfo;

/**
 * The tracker's view of {@link TrackInfo}: system, device and site codes, the channel, the member
 * and the version name.
 */
class BaseEventInfo extends TrackInfo {

    int osType;
    int deviceType;
    int siteCode;
    String channel;
    String memberId;
    String versionName;
}
