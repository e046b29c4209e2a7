package com.gartetec.hotel.keyword;

/**
 * TYPE_TIPS marks the tips header that the search adapter inserts first.
 */
public interface KeyWordViewTypes {
    int TYPE_ONE = 1;
    /**
     * 类型2 - { TipsViewHolder }
     */
    int TYPE_TIPS = 2;
}
