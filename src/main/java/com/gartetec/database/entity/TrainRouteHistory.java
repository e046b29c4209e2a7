package com.gartetec.database.entity;

import app.database.DbEntity;
import app.database.DbUtils;

import com.gartetec.lightdao.annotation.Column;
import com.gartetec.lightdao.annotation.Table;

import java.util.List;

/**
 * 火车票查询历史（出发站-到达站），最近的在前
 */
@Table(name = TrainRouteHistory.TABLE_NAME)
public class TrainRouteHistory extends DbEntity {

    public static final String TABLE_NAME = "train_route_history";

    @Column(name = "depart_station")
    public String departStation;
    @Column(name = "arrive_station")
    public String arriveStation;

    public static List<TrainRouteHistory> getAll(DbUtils dbUtils) {
        return dbUtils.query(TrainRouteHistory.class).orderBy(COLUMN_ID + " DESC").findAll();
    }

    /**
     * 最近的一条，没有时返回 null
     */
    public static TrainRouteHistory getLatest(DbUtils dbUtils) {
        return dbUtils.query(TrainRouteHistory.class).orderBy(COLUMN_ID + " DESC").findFirst();
    }

}
