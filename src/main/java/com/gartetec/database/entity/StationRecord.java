package com.gartetec.database.entity;

import app.database.DbEntity;
import app.database.DbUtils;

import com.gartetec.lightdao.annotation.Column;
import com.gartetec.lightdao.annotation.Table;

/**
 * 汽车票首页上次选择的起点和终点
 */
@Table(name = StationRecord.TABLE_NAME)
public class StationRecord extends DbEntity {

    public static final String TABLE_NAME = "bus_station_record";

    @Column(name = "start_station")
    public String startStation;
    @Column(name = "arrive_station")
    public String arriveStation;

    /**
     * 最近的一条，没有时返回 null
     */
    public static StationRecord query(DbUtils dbUtils) {
        return dbUtils.query(StationRecord.class).orderBy(COLUMN_ID + " DESC").findFirst();
    }

}
