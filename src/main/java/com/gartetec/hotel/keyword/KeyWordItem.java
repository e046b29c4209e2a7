/*
 * Serializable value for one chosen keyword or place: business type, resource id, coordinates, and
 * its city, province and section. Saved history is read back as lists of these, and search
 * suggestions are copied into a new one before being handed to the host.
 */
package com.gartetec.hotel.keyword;

import android.support.annotation.NonNull;

import java.io.Serializable;

/**
 * 酒店关键词条目
 */
public class KeyWordItem implements Serializable {
    public String bizType;//业务类型
    public String bizTypeId;//业务类型code
    public String cityId;//城市code
    public String cityName;//城市名字
    public String resourceId;//资源code
    public double lat;//纬度
    public double lon;//经度
    public String name;//名字
    public String provinceId;//省份code
    public String provinceName;//省份名字
    public String sectionId;//区域code
    public String sectionName;//区域名称

    public KeyWordItem() {
    }

    /**
     * Field-by-field copy; the String references are shared with the source, which is harmless
     * because String is immutable.
     */
    public KeyWordItem(@NonNull KeyWordItem another) {
        this.bizType = another.bizType;
        this.bizTypeId = another.bizTypeId;
        this.cityId = another.cityId;
        this.cityName = another.cityName;
        this.resourceId = another.resourceId;
        this.lat = another.lat;
        this.lon = another.lon;
        this.name = another.name;
        this.provinceId = another.provinceId;
        this.provinceName = another.provinceName;
        this.sectionId = another.sectionId;
        this.sectionName = another.sectionName;
    }
}
