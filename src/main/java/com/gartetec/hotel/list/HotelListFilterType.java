package com.gartetec.hotel.list;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 获取排序方式的类型
 */
@Retention(RetentionPolicy.SOURCE)
public @interface HotelListFilterType {

    /**
     * 默认排序
     */
    int SORT_DEFAULT = 0;

    /**
     * 按照价格排序
     */
    int SORT_PRICE = 1;

    /**
     * 按照距离排序
     */
    int SORT_DISTANCE = 2;

    /**
     * 按照星级排序
     */
    int SORT_STAR = 3;

    /**
     * 按照评分排序
     */
    int SORT_RATING = 4;
}
