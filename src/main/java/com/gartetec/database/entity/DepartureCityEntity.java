package com.gartetec.database.entity;

import com.gartetec.lightdao.annotation.Table;

/**
 * 定制专车出发城市表
 */
@Table(name = DepartureCityEntity.TABLE_NAME)
public class DepartureCityEntity extends CityEntity {

    public static final String TABLE_NAME = "custom_car_departure_city";

}
