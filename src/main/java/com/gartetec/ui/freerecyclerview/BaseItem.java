/*
 * Base list entry whose view type tells FreeRecyclerViewAdapter which holder to build: TYPE_ITEM
 * (0) for ordinary rows and TYPE_FOOTER (100) for the load-more footer.
 */
package com.gartetec.ui.freerecyclerview;

import java.io.Serializable;

public class BaseItem implements Serializable, com.gartetec.androidcommon.ui.freerecyclerview.ListItem {
    public static final int TYPE_ITEM = 0;
    public static final int TYPE_FOOTER = 100;

    // 默认为item类型
    private int viewType = TYPE_ITEM;

    public BaseItem() {
    }

    /**
     * @param viewType 不小于0的值,否则会抛 {@link IllegalArgumentException}
     */
    public BaseItem(int viewType) {
        if (viewType >= 0) {
            this.viewType = viewType;
        } else {
            throw new IllegalArgumentException("please specify invalid view type.");
        }
    }

    /**
     * The adapter's getDataCount counts only entries equal to TYPE_ITEM, so other types are left
     * out of the row total.
     */
    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

}
