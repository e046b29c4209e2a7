/*
 * Base for the city list tables. It declares the shared columns: names, pinyin, initials, view
 * type, section letter, station, hot and start city, code, title and province. Each subclass only
 * adds a table name and any extra columns. The public COLUMN_ constants let queries name these
 * columns without repeating the strings.
 */
package com.gartetec.database.entity;

import app.database.DbEntity;

import com.gartetec.lightdao.annotation.Column;

/**
 * 带字母索引的城市（及站点）列表的行：城市、站点或索引标题（view_type 0）。
 * 子类用 {@link com.gartetec.lightdao.annotation.Table} 指定各自的表。
 */
public class CityEntity extends DbEntity {

    public static final String COLUMN_CITY_NAME = "city_name";
    public static final String COLUMN_PINYIN = "pinyin";
    public static final String COLUMN_PY = "py";
    public static final String COLUMN_VIEW_TYPE = "view_type";
    public static final String COLUMN_SECTION_TITLE = "section_title";
    public static final String COLUMN_STATION_NAME = "station_name";
    public static final String COLUMN_IS_STATION = "is_station";
    public static final String COLUMN_IS_HOT_CITY = "is_hot_city";
    public static final String COLUMN_START_CITY = "start_city";

    @Column(name = COLUMN_CITY_NAME)
    public String cityName; // 城市名称
    @Column(name = COLUMN_PINYIN)
    public String pinyin; // 全拼
    @Column(name = COLUMN_PY)
    public String shortEnName; // 拼音首字母
    @Column(name = COLUMN_VIEW_TYPE)
    public int viewType; // 0 索引标题，4 城市或站点
    @Column(name = COLUMN_SECTION_TITLE)
    public String sectionTitle; // 索引字母
    @Column(name = COLUMN_STATION_NAME)
    public String stationName;
    @Column(name = COLUMN_IS_STATION)
    public boolean isStation;
    @Column(name = COLUMN_IS_HOT_CITY)
    public boolean isHot;
    @Column(name = COLUMN_START_CITY)
    public String startCity; // 出发城市
    @Column(name = "city_code")
    public String cityCode;
    @Column(name = "title")
    public String title;
    @Column(name = "province_name")
    public String provinceName;

    public boolean selected;

}
