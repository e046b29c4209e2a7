package com.gartetec.projectcommon.pullableview;

/**
 * Which way the content was pulled: down to refresh, up to load more.
 */
public enum PullDirection {
    NONE,
    PULL_DOWN_TO_REFRESH,
    PULL_UP_TO_LOAD_MORE
}
