package com.gartetec.projectcommon.pullableview;

/**
 * The stage of a pull: at rest, pulled far enough to refresh or load on release, running, done.
 */
public enum RefreshState {
    INIT,
    RELEASE_TO_REFRESH,
    REFRESHING,
    RELEASE_TO_LOAD,
    LOADING,
    DONE
}
