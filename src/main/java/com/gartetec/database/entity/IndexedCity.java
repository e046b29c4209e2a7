package com.gartetec.database.entity;

import com.gartetec.lightdao.annotation.Table;

/**
 * 定制包车可选的城市表
 */
@Table(name = IndexedCity.TABLE_NAME)
public class IndexedCity extends CityEntity {

    public static final String TABLE_NAME = "chartered_bus_city";

}
