/*
 * City channel table: the CityEntity columns plus a city_id text column.
 */
package com.gartetec.database.entity;

import com.gartetec.lightdao.annotation.Column;
import com.gartetec.lightdao.annotation.Table;

/**
 * 城市频道可选的城市表
 */
@Table(name = CityQuery.TABLE_NAME)
public class CityQuery extends CityEntity {

    public static final String TABLE_NAME = "channel_city";

    @Column(name = "city_id")
    public String cityId;

}
