/*
 * Car rental domestic city table; it uses the CityEntity columns unchanged.
 */
package com.gartetec.database.entity;

import com.gartetec.lightdao.annotation.Table;

/**
 * 租车国内城市表
 */
@Table(name = InlandCity.TABLE_NAME)
public class InlandCity extends CityEntity {

    public static final String TABLE_NAME = "car_inland_city";

}
