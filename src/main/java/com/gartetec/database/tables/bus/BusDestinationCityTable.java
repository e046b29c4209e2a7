/*
 * Declares the bus destination city table, reusing CityEntity's fields and adding only its own
 * table name.
 */
package com.gartetec.database.tables.bus;

import com.gartetec.database.entity.CityEntity;

import com.gartetec.lightdao.annotation.Table;

/**
 * 汽车到达城市表
 */
@Table(name = BusDestinationCityTable.TABLE_NAME)
public class BusDestinationCityTable extends CityEntity {

    public static final String TABLE_NAME = "bus_destination_city4";

}
