package com.gartetec.projectcommon.pullableview;

/**
 * How a refresh or a load-more ended.
 */
public enum RefreshResult {
    SUCCESS,
    FAILED,
    NO_MORE
}
