/*
 * Hotel city table entity that adds city id, parent id and type columns to CityEntity, plus
 * preload, which fills the table from a bundled asset. preload counts rows on the calling thread
 * and returns at once when any exist. Otherwise a new thread parses assets/city_channel.json with
 * Gson, keeps only rows of type 3, maps each to an entity and saves them together with saveAll.
 */
package com.gartetec.database.entity;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.gartetec.database.jsondata.CityInfoJson;
import com.gartetec.lightdao.annotation.Column;
import com.gartetec.lightdao.annotation.Table;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import app.database.DatabaseHelper;
import app.database.DbUtils;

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

    /**
     * Imports the preset cities (the type 3 regions of assets/city_channel.json, under their region
     * ids) when the table is empty; the import runs on a background thread.
     */
    public static void preload(@NonNull Context context) {
        // Only the application context is captured by the thread, so the context passed in is not
        // held once preload returns.
        final Context appContext = context.getApplicationContext();
        final DbUtils dbUtils = DatabaseHelper.getInstance(appContext);
        // Any existing row skips the whole import, so a partly filled table is not completed.
        if (dbUtils.query(AppInitializer.class).count() > 0) {
            return;
        }
        new Thread() {
            @Override
            public void run() {
                try (InputStream is = appContext.getAssets().open("city_channel.json")) {
                    // The reader decodes UTF-8 explicitly; malformed JSON makes Gson throw an
                    // unchecked exception, which the IOException catch does not cover.
                    CityInfoJson json = new Gson().fromJson(new InputStreamReader(is, "UTF-8"), CityInfoJson.class);
                    List<AppInitializer> cities = new ArrayList<>();
                    for (CityInfoJson.Row row : json.rows) {
                        if (row.type == 3) {
                            AppInitializer city = new AppInitializer();
                            // The asset row id serves both as the primary key and, as text, as
                            // cityId.
                            city.id = row.id;
                            city.cityId = String.valueOf(row.id);
                            city.parentId = row.pid;
                            city.type = row.type;
                            city.cityName = row.Name;
                            city.pinyin = row.EnName;
                            city.shortEnName = row.ShortName;
                            city.sectionTitle = row.PrefixLetter;
                            // 4 is the city-or-site view type of CityEntity, so every imported row
                            // is a list entry, never a section title.
                            city.viewType = 4;
                            cities.add(city);
                        }
                    }
                    // One saveAll after the loop; when no row has type 3 it gets an empty list.
                    dbUtils.saveAll(cities);
                } catch (IOException e) {
                    Log.e(TABLE_NAME, "failed to import hotel cities", e);
                }
            }
        }.start();
    }
}
