package com.gartetec.hotel.list.filter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 选择项类型
 */
@Retention(RetentionPolicy.SOURCE)
public @interface HotelListFilterType {
    /*排序*/
    int SORT = 0;

    /*商圈*/
    int SEC = 1;

    /*品牌*/
    int BRAND = 2;

    /*综合筛选*/
    int MIX_SELECT = 3;
    /*自定义，接口筛选*/
    int CUSTOM = 4;
}
