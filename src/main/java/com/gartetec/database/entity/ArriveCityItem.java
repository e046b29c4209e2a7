/*
 * Airport bus arrival city table; it uses the CityEntity columns unchanged.
 */
package com.gartetec.database.entity;

import com.gartetec.lightdao.annotation.Table;

/**
 * 机场巴士（接机）可选的到达城市表
 */
@Table(name = ArriveCityItem.TABLE_NAME)
public class ArriveCityItem extends CityEntity {

    public static final String TABLE_NAME = "airport_arrive_city";

}
