package com.gartetec.projectcommon.statefullayout;

/**
 * What a {@link StatefulLayout} shows: its content, progress, an empty result, a missing network
 * or a page that was not found.
 */
public enum LayoutState {
    NORMAL,
    ON_PROGRESS,
    NO_RESULT,
    NO_NETWORK,
    HTTP_404
}
