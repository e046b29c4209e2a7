/*
 * Airport bus city row: the CityEntity columns plus sitesJson, which holds the city's sites as
 * JSON.
 */
package com.gartetec.database.entity;

import com.gartetec.lightdao.annotation.Column;
import com.gartetec.lightdao.annotation.Table;

/**
 * 机场巴士的机场城市表，每个城市的站点以 json 存于 column_sites
 */
@Table(name = AirportCityItem.TABLE_NAME)
public class AirportCityItem extends CityEntity {

    public static final String TABLE_NAME = "airport_city";

    @Column(name = "column_sites")
    public String sitesJson;

}
