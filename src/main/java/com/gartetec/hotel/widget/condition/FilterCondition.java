/*
 * Abstract BaseItem for one filter condition; toString returns its nullable label, so it can be
 * null.
 */
package com.gartetec.hotel.widget.condition;

import android.support.annotation.Nullable;

import com.gartetec.ui.freerecyclerview.BaseItem;

/**
 * 条件抽象基类
 */
public abstract class FilterCondition extends BaseItem {

    @Nullable
    public abstract String getLabel();

    @Override
    @Nullable
    public String toString() {
        return getLabel();
    }

}
