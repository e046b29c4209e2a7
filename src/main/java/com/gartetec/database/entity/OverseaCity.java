/*
 * Car rental overseas city table; it uses the CityEntity columns unchanged.
 */
package com.gartetec.database.entity;

import com.gartetec.lightdao.annotation.Table;

/**
 * 租车海外城市表
 */
@Table(name = OverseaCity.TABLE_NAME)
public class OverseaCity extends CityEntity {

    public static final String TABLE_NAME = "car_oversea_city";

}
