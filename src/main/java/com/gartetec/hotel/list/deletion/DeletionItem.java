/*
 * A removable filter chip that holds its category position, shown text, category id and value, and
 * returns content as the label the filter layout displays.
 */
package com.gartetec.hotel.list.deletion;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.gartetec.hotel.widget.condition.FilterCondition;

/**
 * 酒店条件删除条目
 */
public class DeletionItem extends FilterCondition {
    /**
     * 移除条目的管理对象
     */
    public @Nullable DeletionManager manager;

    /**
     * 条目的所属位置
     */
    public int categoryKey;
    /**
     * 条目在列表上的显示文字
     */
    public @Nullable String content;
    /**
     * 条目的类别标识
     */
    public String categoryId;

    /**
     * 条目的值
     */
    public String value;




    @Override
    public @Nullable String getLabel() {
        return content;
    }

    public DeletionItem() {
    }

    /**
     * Copies only the four data fields; manager is left null on the copy, so HotelListNoResultView
     * ignores a delete on it.
     */
    public DeletionItem(@NonNull DeletionItem src) {
        this.categoryKey = src.categoryKey;
        this.content = src.content;
        this.categoryId = src.categoryId;
        this.value = src.value;
    }

}
