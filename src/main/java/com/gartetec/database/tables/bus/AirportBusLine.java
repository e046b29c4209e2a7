/*
 * Maps one row of the airport_bus_line table. Each public field is bound by @Column to the column
 * name in its matching constant, so queries can refer to columns through those constants instead
 * of repeating literals.
 */
package com.gartetec.database.tables.bus;

import app.database.DbEntity;

import com.gartetec.lightdao.annotation.Column;
import com.gartetec.lightdao.annotation.Table;

@Table(name = AirportBusLine.TABLE_NAME)
public class AirportBusLine extends DbEntity {

    public static final String TABLE_NAME = "airport_bus_line";
    public static final String COLUMN_CITY_NAME = "city_name";
    public static final String COLUMN_CITY_NAME_PY = "city_name_py";
    public static final String COLUMN_CITY_NAME_PINYIN = "city_name_pinyin";
    public static final String COLUMN_AIRPORT_CODE = "airport_code";
    public static final String COLUMN_AIRPORT_NAME = "airport_name";
    public static final String COLUMN_AIRPORT_DISPLAY_NAME = "airport_display_name";
    public static final String COLUMN_DEPART_CITY = "depart_city";

    @Column(name = COLUMN_CITY_NAME)
    public String cityName; // 城市名称
    @Column(name = COLUMN_CITY_NAME_PY)
    public String cityNamePy;
    @Column(name = COLUMN_CITY_NAME_PINYIN)
    public String cityNamePinyin;
    @Column(name = COLUMN_AIRPORT_CODE)
    public String airportCode; // 机场Code
    @Column(name = COLUMN_AIRPORT_NAME)
    public String airportName; // 机场名称
    @Column(name = COLUMN_AIRPORT_DISPLAY_NAME)
    public String airportDisplayName; // 机场显示名称
    @Column(name = COLUMN_DEPART_CITY)
    public String departCity; // 出发城市
}
