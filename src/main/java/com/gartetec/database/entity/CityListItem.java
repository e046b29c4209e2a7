/*
 * Address search city table; it uses the CityEntity columns unchanged.
 */
package com.gartetec.database.entity;

import com.gartetec.lightdao.annotation.Table;

/**
 * 地址搜索页可选的城市表
 */
@Table(name = CityListItem.TABLE_NAME)
public class CityListItem extends CityEntity {

    public static final String TABLE_NAME = "address_city";

}
