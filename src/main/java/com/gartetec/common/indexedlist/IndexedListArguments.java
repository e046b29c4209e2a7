/*
 * Settings shared by the indexed list, the search helpers and the activity: which table to query,
 * whether to filter by departure city, the hint, the tracking page name and display counts. Fields
 * are public and set directly; tableClass can also be set through setEntityClass.
 */
package com.gartetec.common.indexedlist;

import android.support.annotation.Nullable;

import com.gartetec.database.entity.CityEntity;

import java.io.Serializable;

/**
 * 用于构建{@link IndexedListFragment}以及相关的所需要的参数
 */
public class IndexedListArguments implements Serializable {
    private static final long serialVersionUID = 83045980369827790L;

    public String hintText;//HINT提示文字
    public String trackPage;//页面统计名字

    public boolean showIndex = true;//默认显示字母索引栏

    public boolean enableLocate = false;//是否允许定位（默认关闭）
    /**
     * refreshList overwrites this with the result of counting station rows in tableClass.
     */
    public boolean hasStations = false;//是否有汽车站数据
    public int hotCount = 6;//热门城市默认显示六个
    public int historyCount = 6;//历史城市默认显示六个

    public boolean filterByCity;//是否使用出发城市进行过滤
    public String departCity;//出发城市

    public Class<? extends CityEntity> tableClass;//加载的数据库表类名

    /**
     * 展示打开页面时候默认显示的城市文本
     */
    @Nullable
    public String defaultText;

    public void setEntityClass(Class<? extends CityEntity> entityClass) {
        tableClass = entityClass;
    }
}
