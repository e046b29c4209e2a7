/*
 * Declares the bus departure city table, reusing CityEntity's fields and adding only its own table
 * name.
 */
package com.gartetec.database.tables.bus;

import com.gartetec.database.entity.CityEntity;

import com.gartetec.lightdao.annotation.Table;

/**
 * 汽车出发城市表
 */
@Table(name = BusDepartureCityTable.TABLE_NAME)
public class BusDepartureCityTable extends CityEntity {

    public static final String TABLE_NAME = "bus_departure_city4";

}
