package com.gartetec.androidcommon.ui.recyclerview;

import com.gartetec.ui.freerecyclerview.DividerItemDecoration;

/**
 * The name some city lists use for the row divider {@link DividerItemDecoration}.
 */
public class ListDividerDecoration extends DividerItemDecoration {
}
