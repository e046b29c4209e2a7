package com.gartetec.projectcommon.pullableview;

/**
 * A scrolling view inside a {@link PullToRefreshLayout}: it tells whether it stands at its top
 * (a pull down refreshes) or at its end (a pull up loads more).
 */
public interface PullableView {

    boolean canPullDown();

    boolean canPullUp();
}
