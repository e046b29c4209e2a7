package com.gartetec.common.indexedlist;

/**
 * 列表类型：正常类型、HOT类型、 History历史类型
 */
public interface ListTypes {

    /**
     * 正常的列表展示
     */
    int LIST_TYPE_NORMAL = 0;
    /**
     * 热门类型
     */
    int LIST_TYPE_HOT = 1;
    /**
     * 历史类型
     */
    int LIST_TYPE_HISTORY = 2;
}
