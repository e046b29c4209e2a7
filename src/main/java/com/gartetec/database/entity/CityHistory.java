/*
 * Stores recent city choices by project type and direction, departure or arrival. save deletes any
 * earlier row with the same type, direction and city name, then adds the new one in the same
 * batch, so each city appears once per type and direction. The readers share historyQuery, which
 * filters by type and direction and sorts by descending id.
 */
package com.gartetec.database.entity;

import android.content.Context;

import app.database.CursorQuery;
import app.database.DatabaseHelper;
import app.database.DbEntity;
import app.database.DbUtils;
import app.database.SqlBatch;

import com.gartetec.lightdao.annotation.Column;
import com.gartetec.lightdao.annotation.Table;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市选择历史：按业务类型（projectType）和出发/到达分开记录，最近的在前
 */
@Table(name = CityHistory.TABLE_NAME)
public class CityHistory extends DbEntity {

    public static final String TABLE_NAME = "city_history";
    public static final String COLUMN_PROJECT_TYPE = "project_type";
    public static final String COLUMN_DEPARTURE = "departure";
    public static final String COLUMN_CITY_NAME = "city_name";
    public static final String COLUMN_STATION_NAME = "station_name";

    /** 每类历史显示的个数 */
    private static final int HISTORY_COUNT = 6;

    @Column(name = COLUMN_PROJECT_TYPE)
    public int projectType;
    @Column(name = COLUMN_DEPARTURE)
    public boolean departure; // 出发（true）或到达（false）
    @Column(name = COLUMN_CITY_NAME)
    public String cityName;
    @Column(name = COLUMN_STATION_NAME)
    public String stationName;

    public CityHistory() {}

    public CityHistory(int projectType, boolean departure, String cityName) {
        // The station name defaults to the empty string, not null.
        this(projectType, departure, cityName, "");
    }

    public CityHistory(int projectType, boolean departure, String cityName, String stationName) {
        this.projectType = projectType;
        this.departure = departure;
        this.cityName = cityName;
        this.stationName = stationName;
    }

    /**
     * 保存一条历史，同一城市的旧记录被替换
     */
    public static boolean save(Context context, CityHistory history) {
        SqlBatch batch = new SqlBatch();
        // Station name is not part of the match, so the same city chosen with another station
        // replaces the old row.
        batch.deleteWhere(CityHistory.class, COLUMN_PROJECT_TYPE + "=? AND " + COLUMN_DEPARTURE + "=? AND "
                + COLUMN_CITY_NAME + "=?", history.projectType, history.departure, history.cityName);
        batch.add(history);
        return DatabaseHelper.getInstance(context).executeBatch(batch);
    }

    /**
     * 最近选择的城市名，最多 {@value #HISTORY_COUNT} 个
     */
    public static ArrayList<String> getCities(Context context, int projectType, boolean departure) {
        // limit(0, HISTORY_COUNT) reads at most six rows from the start; fewer rows give a shorter
        // list, and none an empty one.
        List<CityHistory> histories = historyQuery(context, projectType, departure).limit(0, HISTORY_COUNT).findAll();
        ArrayList<String> cities = new ArrayList<>();
        for (CityHistory history : histories) {
            cities.add(history.cityName);
        }
        return cities;
    }

    /**
     * 最近的一条历史，没有时返回 null
     */
    public static CityHistory getLatest(Context context, int projectType, boolean departure) {
        // Same filter and order as getCities, reading only the first row.
        return historyQuery(context, projectType, departure).findFirst();
    }

    /**
     * Returns the query unexecuted, so each caller adds its own limit and picks findAll or
     * findFirst.
     */
    private static CursorQuery<CityHistory> historyQuery(Context context, int projectType, boolean departure) {
        DbUtils dbUtils = DatabaseHelper.getInstance(context);
        return dbUtils.query(CityHistory.class)
                .where(COLUMN_PROJECT_TYPE + "=? AND " + COLUMN_DEPARTURE + "=?", projectType, departure)
                .orderBy(COLUMN_ID + " DESC");
    }

}
