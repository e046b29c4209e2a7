package com.gartetec.database.entity;

import com.gartetec.lightdao.annotation.Table;

/**
 * 汽车票到达城市表（按出发城市 start_city 区分）
 */
@Table(name = DestinationCity.TABLE_NAME)
public class DestinationCity extends CityEntity {

    public static final String TABLE_NAME = "bus_destination_city";

}
