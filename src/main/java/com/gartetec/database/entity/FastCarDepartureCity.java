package com.gartetec.database.entity;

import com.gartetec.lightdao.annotation.Table;

/**
 * 快车出发城市表
 */
@Table(name = FastCarDepartureCity.TABLE_NAME)
public class FastCarDepartureCity extends CityEntity {

    public static final String TABLE_NAME = "fastcar_departure_city";

}
