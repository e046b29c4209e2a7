/*
 * Serializable tree node for regions. Because children is a serializable ArrayList of HotelRegion,
 * serializing a region also writes its whole subtree.
 */
package com.gartetec.hotel.list;

import android.support.annotation.Nullable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 带有子级的区域实体类
 */
public class HotelRegion implements Serializable {
    public String name;

    public String code;

    /** 子级区域列表 */
    public List<HotelRegion> children = new ArrayList<>();

    /** 显示的次级标题 */
    @Nullable
    public String subtitle;

    /** 复制构造，不复制子级列表 */
    public HotelRegion(HotelRegion o) {
        name = o.name;
        code = o.code;
        subtitle = o.subtitle;
    }

    public HotelRegion() {
    }
}
