package com.gartetec.database.entity;

import com.gartetec.lightdao.annotation.Table;

/**
 * 定制专车到达城市表
 */
@Table(name = ArrivalCityEntity.TABLE_NAME)
public class ArrivalCityEntity extends CityEntity {

    public static final String TABLE_NAME = "custom_car_arrival_city";

}
