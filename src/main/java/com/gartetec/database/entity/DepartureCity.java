package com.gartetec.database.entity;

import com.gartetec.lightdao.annotation.Table;

/**
 * 汽车票出发城市表
 */
@Table(name = DepartureCity.TABLE_NAME)
public class DepartureCity extends CityEntity {

    public static final String TABLE_NAME = "bus_departure_city";

}
