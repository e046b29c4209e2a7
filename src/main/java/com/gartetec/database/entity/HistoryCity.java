/*
 * Airport bus site history table. saveHistory copies the chosen AirportSite's city, code, name and
 * display name into a new row. In one batch it deletes rows with the same site code and then adds
 * the new row, so each code is kept once.
 */
package com.gartetec.database.entity;

import android.content.Context;

import app.database.DatabaseHelper;
import app.database.DbEntity;
import app.database.SqlBatch;

import com.gartetec.hybrid.entity.utils.airportbus.AirportSite;
import com.gartetec.lightdao.annotation.Column;
import com.gartetec.lightdao.annotation.Table;

/**
 * 机场巴士选过的机场站点历史
 */
@Table(name = HistoryCity.TABLE_NAME)
public class HistoryCity extends DbEntity {

    public static final String TABLE_NAME = "airport_history";

    @Column(name = "city_name")
    public String cityName;
    @Column(name = "site_code")
    public String siteCode;
    @Column(name = "site_name")
    public String siteName;
    @Column(name = "site_display_name")
    public String siteDisplayName;

    /**
     * 保存选中的站点，同一站点的旧记录被替换
     */
    public static boolean saveHistory(Context context, AirportSite site) {
        HistoryCity history = new HistoryCity();
        history.cityName = site.city;
        history.siteCode = site.siteCode;
        history.siteName = site.siteName;
        history.siteDisplayName = site.siteDisplayName;
        SqlBatch batch = new SqlBatch();
        // Matching is by code only, so a site whose names have changed still replaces its old row.
        batch.deleteWhere(HistoryCity.class, "site_code=?", site.siteCode);
        batch.add(history);
        // Returns the result reported by executeBatch for the delete and the insert together.
        return DatabaseHelper.getInstance(context).executeBatch(batch);
    }

}
