package com.gartetec.database.entity;

import com.gartetec.lightdao.annotation.Table;

/**
 * 快车到达城市表
 */
@Table(name = FastCarDestinationCity.TABLE_NAME)
public class FastCarDestinationCity extends CityEntity {

    public static final String TABLE_NAME = "fastcar_destination_city";

}
