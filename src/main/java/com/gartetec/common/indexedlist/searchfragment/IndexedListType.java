/*
 * Holds the int codes that the search fragment compares with the host's list type to pick its
 * no-result message.
 */
package com.gartetec.common.indexedlist.searchfragment;

/**
 * 列表类型
 */
public interface IndexedListType {
    /**
     * 默认
     */
    int TYPE_NONE = 0;

    /**
     * 按照起点查询站点
     */
    int TYPE_START_STATION = 1;

    /**
     * 按照线路查询
     */
    int TYPE_LINE = 2;

    int TYPE_HISTORY = 3;

}
