/*
 * Airport bus departure city table; it uses the CityEntity columns unchanged.
 */
package com.gartetec.database.entity;

import com.gartetec.lightdao.annotation.Table;

/**
 * 机场巴士（送机）可选的出发城市表
 */
@Table(name = StartCityItem.TABLE_NAME)
public class StartCityItem extends CityEntity {

    public static final String TABLE_NAME = "airport_start_city";

}
