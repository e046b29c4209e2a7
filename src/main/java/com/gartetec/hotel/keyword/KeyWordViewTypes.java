package com.gartetec.hotel.keyword;

/**
 * TYPE_TWO marks the tips header that the search adapter inserts first.
 */
public interface KeyWordViewTypes {
    int TYPE_ONE = 1;
    /**
     * 类型2 - { TipsViewHolder }
     */
    int TYPE_TWO = 2;
}
