package com.gartetec.database.entity;

import com.gartetec.lightdao.annotation.Column;
import com.gartetec.lightdao.annotation.Table;

/**
 * 酒店城市表：城市（type 3 地区，4 商圈），is_hot_city 标记热门城市
 */
@Table(name = AppInitializer.TABLE_NAME)
public class AppInitializer extends CityEntity {

    public static final String TABLE_NAME = "hotel_city";

    @Column(name = "city_id")
    public String cityId;
    @Column(name = "parent_id")
    public long parentId;
    @Column(name = "type")
    public int type;

}
