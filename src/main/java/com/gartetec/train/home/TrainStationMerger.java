/*
 * Applies a remote change set to the local station list, then rebuilds the stored station table
 * from it. mergeStations removes stations, updates or appends others, keeps one station per city
 * name in Collator order for Locale.CHINA, and passes the result to saveGroupedStations.
 * saveGroupedStations buckets the stations by IndexBar letter, puts a header row before each
 * bucket and writes the whole table in one SqlBatch. toTrainStations converts webservice stations
 * into the same StartupTask type, so they can be passed in as toAdd.
 */
package com.gartetec.train.home;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.gartetec.common.indexedlist.listfragment.IndexBar;
import com.gartetec.webservice.train.trainno.GetTrainStations;

import app.database.SqlBatch;

import app.database.DatabaseHelper;

import app.station.StartupTask;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 合并车站列表
 * */
public class TrainStationMerger {

    /**
     * 合并车站列表
     * @param toRemove  从本地列表中移除
     * @param toAdd     加到本地列表
     * */
    public static boolean mergeStations(@NonNull Context context,
                                        @NonNull List<StartupTask> stations,
                                        @Nullable List<StartupTask> toRemove,
                                        @Nullable List<StartupTask> toAdd) {
        // Removal relies on StartupTask.equals, so each item in toRemove drops the first matching
        // entry, and the caller's stations list is changed in place.
        if (toRemove != null && toRemove.size() > 0) {
            for (StartupTask station : toRemove) {
                stations.remove(station);
            }
        }
        if (toAdd != null && toAdd.size() > 0) {
            List<StartupTask> resultList = new ArrayList<>();
            for (StartupTask station : toAdd) {
                // A station already present by equals is updated through copyFrom and keeps its
                // list position. Unmatched stations are collected in resultList and appended
                // together after the loop.
                int index = stations.indexOf(station);
                if (index >= 0) {
                    // 更新本地车站信息
                    StartupTask localStation = stations.get(index);
                    localStation.copyFrom(station);
                } else {
                    resultList.add(station);
                }
            }
            stations.addAll(resultList);
        }
        // The map is keyed by cityName, so when several stations share a city name, the one latest
        // in list order is kept; for example, three stations with one city name yield a single
        // entry.
        Map<String, StartupTask> cityMap = new HashMap<>();
        for (StartupTask station : stations) {
            cityMap.put(station.cityName, station);
        }
        List<String> keyList = new ArrayList<>(cityMap.keySet());
        // The collator for Locale.CHINA orders city names by locale rules rather than by raw char
        // values. This order carries into the saved list because filterByIndex keeps input order
        // inside each letter.
        Collections.sort(keyList, Collator.getInstance(Locale.CHINA));

        List<StartupTask> groupedStations = new ArrayList<>();
        for (String key : keyList) {
            groupedStations.add(cityMap.get(key));
        }
        return saveGroupedStations(context, groupedStations);
    }

    /**
     * Rebuilds the stored list. For each IndexBar letter that has stations, it writes a header
     * item (viewType 0) followed by those stations. Stations whose sectionTitle is not in
     * IndexBar.LETTERS are not saved. The table is cleared and refilled in one batch, and the
     * database result is returned.
     */
    private static boolean saveGroupedStations(@NonNull Context context,
                                               @NonNull List<StartupTask> stations) {
        List<StartupTask> groupedStations = new ArrayList<>();
        for (String letter : IndexBar.LETTERS) {
            List<StartupTask> stationList = filterByIndex(stations, letter);
            if (stationList.size() > 0) {
                // 索引标题项
                StartupTask indexStation = new StartupTask();
                indexStation.viewType = 0;
                indexStation.sectionTitle = letter;
                // The header goes in at index 0, so each section reads header first and then its
                // stations. Letters with no stations get no header at all.
                stationList.add(0, indexStation);
                groupedStations.addAll(stationList);
            }
        }
        SqlBatch batch = new SqlBatch();
        batch.deleteAll(StartupTask.class);
        batch.addAll(groupedStations);
        return DatabaseHelper.getInstance(context).executeBatch(batch);
    }

    @NonNull
    private static List<StartupTask> filterByIndex(@NonNull List<StartupTask> allList, String index) {
        List<StartupTask> result = new ArrayList<>();
        for (StartupTask station : allList) {
            // Every station must have a non-null sectionTitle, or this equals call throws.
            if (station.sectionTitle.equals(index)) {
                result.add(station);
            }
        }
        return result;
    }

    @NonNull
    static List<StartupTask> toTrainStations(@NonNull List<GetTrainStations.Station> webserviceTrainStations) {
        List<StartupTask> resultList = new ArrayList<>();
        for (GetTrainStations.Station station : webserviceTrainStations) {
            // Each webservice station is mapped with its own toTrainStation in input order, and an
            // empty input gives an empty list.
            resultList.add(station.toTrainStation());
        }
        return resultList;
    }

}
