package com.gartetec.androidcommon.ui.recyclerview;

import com.gartetec.ui.freerecyclerview.DividerItemDecoration;

/**
 * A gap between rows: the row divider {@link DividerItemDecoration} in its default, transparent
 * colour.
 */
public class SpaceItemDecoration extends DividerItemDecoration {
}
