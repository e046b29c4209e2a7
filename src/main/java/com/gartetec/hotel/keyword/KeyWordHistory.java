/*
 * Wraps a city's saved keyword history in one list item whose view type makes the keyword list
 * draw it as a single history row.
 */
package com.gartetec.hotel.keyword;

import android.support.annotation.NonNull;

import com.gartetec.ui.freerecyclerview.BaseItem;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 历史搜索记录
 */
public class KeyWordHistory extends BaseItem implements Serializable {

    @NonNull
    ArrayList<KeyWordItem> items = new ArrayList<>();

    public KeyWordHistory() {
        super(KeyWordListFragment.KeyWordListAdapter.TYPE_HISTORY);
    }
}
