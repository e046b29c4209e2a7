package com.gartetec.projectcommon.track;

/**
 * The name some screens use for {@link EventTracker}.
 */
public class TrackUtils extends EventTracker {
}
