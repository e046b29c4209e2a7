/*
 * Builds search result cursors for the indexed list from the table class given in
 * IndexedListArguments, returning each with a position value that the search fragment passes to
 * its adapter as display mode. Pinyin input goes through queryCities and name input through
 * queryCitiesByName, and both branch on whether results are limited to a departure city. Some
 * paths return a database cursor directly; others fill a MatrixCursor by hand, putting each city
 * row before the station rows found under it. Hand-built rows must follow the columns array order,
 * and every query sorts by sortOrder.
 */
package com.gartetec.common.indexedlist.searchfragment;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import app.database.DatabaseHelper;
import com.gartetec.database.entity.CityEntity;

import com.gartetec.common.indexedlist.IndexedListArguments;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 根据拼音或名称查询城市(以及司机站点)列表
 */
public class CityQueryHelper {

    /**
     * The departure-city variant is used only when filtering is on and departCity is non-empty; an
     * empty departCity falls back to the unfiltered search.
     */
    public static CursorPosition queryCities(@NonNull Context context, @NonNull IndexedListArguments arguments, @NonNull String query) {
        if (arguments.filterByCity && !TextUtils.isEmpty(arguments.departCity)) {
            return queryStartCityByPinyin(context, arguments, query);
        } else {
            return queryByPinyin(context, arguments, query);
        }
    }

    /**
     * 根据拼音查询列表（3个字符以内按首字母前缀匹配，否则同时在全拼和首字母中模糊检索）
     */
    private static CursorPosition queryByPinyin(@NonNull Context context, @NonNull IndexedListArguments arguments, @NonNull String query) {
        Cursor cursor;
        // Up to three characters is treated as initials and prefix-matched on py, e.g. bj becomes
        // py LIKE 'bj%'; longer input is prefix-matched on full pinyin or matched anywhere inside
        // py.
        if (query.length() <= 3) {// 如果是首字母
            String selection = "py LIKE ? AND view_type = ?";
            // view_type 4 keeps plain list rows only, leaving out section titles and grid rows
            // stored in the same table.
            Object[] selectionArgs = {query + "%", String.valueOf(4)};
            cursor = DatabaseHelper.getInstance(context).query(arguments.tableClass).where(selection, selectionArgs).orderBy(sortOrder).query();
        } else {
            String selection = "(pinyin LIKE ? OR py LIKE ?) AND view_type=?";
            Object[] selectionArgs = {query + "%", "%" + query + "%", String.valueOf(4)};
            cursor = DatabaseHelper.getInstance(context).query(arguments.tableClass).where(selection, selectionArgs).orderBy(sortOrder).query();
        }
        // Pinyin results always carry position 0.
        return new CursorPosition(cursor, 0);
    }

    /**
     * 根据拼音查询起始城市下的城市以及这些城市中的站点（司机站点）
     */
    private static CursorPosition queryStartCityByPinyin(@NonNull Context context, @NonNull IndexedListArguments arguments, @NonNull String query) {
        CursorPosition result;
        if (query.length() <= 3) {  // 如果是首字母检索
            String citySelection = "py LIKE ? AND is_station=? AND start_city=? AND view_type=?";
            // is_station 0 keeps cities only; each city's stations are fetched in a separate query
            // below.
            Object[] citySelectionArgs = {query + "%", "0", arguments.departCity, 4};
            List<CityEntity> lists = DatabaseHelper.getInstance(context).query(arguments.tableClass).where(citySelection, citySelectionArgs).orderBy(sortOrder).findAll();
            // An empty match still returns an empty MatrixCursor with the expected columns, so
            // callers always get a cursor.
            if (lists.size() == 0) {
                MatrixCursor matrixCursor = new MatrixCursor(columns);
                result = new CursorPosition(matrixCursor, 0);
            } else {
                MatrixCursor matrixCursor = new MatrixCursor(columns);
                for (CityEntity cityEntity : lists) {
                    // Each city row is immediately followed by its own stations, giving the order
                    // city, its stations, next city, its stations.
                    matrixCursor.addRow(new Object[]{ // 子城市
                            cityEntity.id, cityEntity.cityName, cityEntity.cityCode, cityEntity.pinyin,
                            cityEntity.viewType, cityEntity.title, cityEntity.sectionTitle,
                            0, cityEntity.isHot ? 1 : 0, cityEntity.provinceName,
                    });
                    String selection = "city_name=? AND is_station = ?";
                    String[] selectionArgs;
                    if (arguments.filterByCity && !TextUtils.isEmpty(arguments.departCity)) {
                        selection = selection + " AND start_city=?";
                        selectionArgs = new String[]{cityEntity.cityName, "1", arguments.departCity};
                    } else {
                        selectionArgs = new String[]{cityEntity.cityName, "1"};
                    }
                    // One extra query per matched city; stations are rows sharing the city's
                    // city_name with is_station 1.
                    List<CityEntity> stationList = DatabaseHelper.getInstance(context).query(arguments.tableClass).where(selection, selectionArgs).orderBy(sortOrder).findAll();

                    //子城市下司机站点
                    for (CityEntity station : stationList) {
                        matrixCursor.addRow(new Object[]{ // 站点
                                station.id, station.cityName, station.cityCode, station.pinyin,
                                station.viewType, station.title, station.sectionTitle,
                                station.isStation ? 1 : 0, station.isHot ? 1 : 0, station.provinceName,
                        });
                    }
                }
                result = new CursorPosition(matrixCursor, 0);
            }
        } else {
            // Longer input is not expanded into stations; matching list rows under the departure
            // city are returned as they are.
            String selection = "(pinyin LIKE ? OR py LIKE ?) AND start_city=? AND view_type=?";
            Object[] selectionArgs = {query + "%", "%" + query + "%", arguments.departCity, String.valueOf(4)};
            Cursor cursor = DatabaseHelper.getInstance(context).query(arguments.tableClass).where(selection, selectionArgs).orderBy(sortOrder).query();
            result = new CursorPosition(cursor, 0);
        }
        return result;
    }

    public static CursorPosition queryCitiesByName(@NonNull Context context, @NonNull IndexedListArguments arguments, @NonNull String query) {
        if (arguments.filterByCity && !TextUtils.isEmpty(arguments.departCity)) {
            return queryStationGroups(context, arguments, query);
        } else {
            return queryCitiesByNameOnly(context, arguments, query);
        }
    }

    /**
     * Tries city names first and, if none match, station names grouped under their city; position
     * is 1 when cities matched and 2 for the station grouping, including when nothing matched at
     * all.
     */
    private static CursorPosition queryStationGroups(@NonNull Context context, @NonNull IndexedListArguments arguments, @NonNull String query) {
        // queryMatchingCities returns null for input that is not all Chinese characters, so such
        // input goes straight to the station-name search.
        List<? extends CityEntity> cityList = queryMatchingCities(context, arguments.tableClass, arguments.filterByCity, arguments.departCity, query);
        CursorPosition cursorPosition;
        // 查询对应的满足条件的 子城市，如果 查询到  返回，并且 相应城市 下的 所有站点
        if (cityList != null && cityList.size() > 0) {
            MatrixCursor matrixCursor = new MatrixCursor(columns);
            for (CityEntity cityEntity : cityList) {
                matrixCursor.addRow(new Object[]{ // 子城市
                        cityEntity.id, cityEntity.cityName, cityEntity.cityCode, cityEntity.pinyin,
                        cityEntity.viewType, cityEntity.title, cityEntity.sectionTitle,
                        cityEntity.isStation ? 1 : 0, cityEntity.isHot ? 1 : 0, cityEntity.provinceName,
                });
                // Stations are fetched per matched city under the same departure city, and each is
                // added right after its city row.
                List<CityEntity> stationList = DatabaseHelper.getInstance(context)
                        .query(arguments.tableClass).where("city_name=? AND is_station=? AND start_city=?", new Object[]{cityEntity.cityName, "1", arguments.departCity})
                        .orderBy(sortOrder)
                        .findAll();
                //子城市下司机站点
                for (CityEntity station : stationList) {
                    matrixCursor.addRow(new Object[]{ // 站点
                            station.id, station.cityName, station.cityCode, station.pinyin,
                            station.viewType, station.title, station.sectionTitle,
                            station.isStation ? 1 : 0, station.isHot ? 1 : 0, station.provinceName,
                    });
                }
            }

            cursorPosition = new CursorPosition(matrixCursor, 1);
        } else { // 否则按站点名称匹配，并按所属城市分组显示
            List<CityEntity> stationList = DatabaseHelper.getInstance(context).query(arguments.tableClass)
                    .where("station_name LIKE ? AND is_station=? AND start_city=?", new Object[]{"%" + query + "%", "1", arguments.departCity})
                    .orderBy(sortOrder)
                    .findAll();
            // Groups stations by city_name; HashMap iteration order is not fixed, so the city
            // groups need not follow sortOrder, though stations inside each group keep it.
            Map<String, List<CityEntity>> stationMap = new HashMap<>();
            for (CityEntity cityEntity : stationList) {
                if (stationMap.containsKey(cityEntity.cityName)) {
                    stationMap.get(cityEntity.cityName).add(cityEntity);
                } else {
                    List<CityEntity> entities = new ArrayList<>();
                    entities.add(cityEntity);
                    stationMap.put(cityEntity.cityName, entities);
                }
            }
            if (stationList.size() > 0) {
                MatrixCursor matrixCursor = new MatrixCursor(columns);
                Set<String> stationKeys = stationMap.keySet();
                for (String stationMapKey : stationKeys) {
                    // Each group starts with a synthetic city row: id 0, the city name, view_type
                    // 4, empty strings and zero flags; e.g. stations A and B in city X give rows
                    // X, A, B.
                    matrixCursor.addRow(new Object[]{ // 城市
                            0, stationMapKey, "", "",
                            4, "", "",
                            0, 0, "",
                    });
                    // 城市下所有站点
                    List<CityEntity> cityEntities = stationMap.get(stationMapKey);
                    for (CityEntity cityEntity : cityEntities) {
                        // is_station is written as 1 for every row under the synthetic city row.
                        matrixCursor.addRow(new Object[]{
                                cityEntity.id, cityEntity.cityName, cityEntity.cityCode, cityEntity.pinyin,
                                cityEntity.viewType, cityEntity.title, cityEntity.sectionTitle,
                                1, cityEntity.isHot ? 1 : 0, cityEntity.provinceName,
                        });
                    }
                }
                cursorPosition = new CursorPosition(matrixCursor, 2);
            } else {
                MatrixCursor matrixCursor = new MatrixCursor(columns);
                cursorPosition = new CursorPosition(matrixCursor, 2);
            }
        }
        return cursorPosition;

    }

    /**
     * 根据城市名称查询列表
     */
    private static CursorPosition queryCitiesByNameOnly(@NonNull Context context, @NonNull IndexedListArguments arguments, String query) {
        // With a departure city the name must match exactly; without one, any city_name containing
        // the query matches.
        String selection;
        Object[] selectionArgs;
        if (arguments.filterByCity && !TextUtils.isEmpty(arguments.departCity)) {
            selection = "city_name=? AND view_type=? AND start_city=?";
            selectionArgs = new Object[]{query, String.valueOf(4), arguments.departCity};
        } else {
            selection = "city_name LIKE ? AND view_type=?";
            selectionArgs = new Object[]{"%" + query + "%", String.valueOf(4)};
        }
        Cursor cursor = DatabaseHelper.getInstance(context).query(arguments.tableClass).where(selection, selectionArgs).orderBy(sortOrder).query();
        // Position 1, the same as when the grouped search matches cities.
        return new CursorPosition(cursor, 1);
    }

    /**
     * 搜索和输入文字匹配的城市名。
     *
     * @param tableClass  指定搜索的表
     * @param filterCity  是否按出发城市过滤
     * @param departCity  出发城市
     * @param content     输入的内容
     * @param <T>         CityEntity或他的子类
     * @return 和输入内容匹配的城市，输入内容不符合匹配规则时返回 null
     */
    private static <T extends CityEntity> List<T> queryMatchingCities(@NonNull Context context, Class<T> tableClass, boolean filterCity, String departCity, @NonNull String content) {

        // Only input made wholly of characters in the pattern's CJK ideograph range is searched;
        // pinyin, digits or mixed input return null, which callers must handle.
        if (!content.matches("[\u4e00-\u9fa5]+")) {
            return null;
        } else {
            List<T> cities;
            // The same departure-city test as the public entry points decides whether start_city
            // is added to the filter.
            if (filterCity && !TextUtils.isEmpty(departCity)) {
                String selection = "city_name LIKE ? AND is_station=? AND start_city=?";
                Object[] selectionArgs = new Object[]{"%" + content + "%", "0", departCity};
                cities = DatabaseHelper.getInstance(context).query(tableClass).where(selection, selectionArgs).orderBy(sortOrder).findAll();
            } else {
                String selection = "city_name LIKE ? AND is_station=?";
                Object[] selectionArgs = new Object[]{"%" + content + "%", "0"};
                cities = DatabaseHelper.getInstance(context).query(tableClass).where(selection, selectionArgs).orderBy(sortOrder).findAll();
            }
            return cities;
        }
    }

    /**
     * Shorter pinyin sorts first, then alphabetical order, so a short exact name comes before
     * longer names that share its prefix.
     */
    private static final String sortOrder = "LENGTH(pinyin), pinyin"; // 用于查询的排序

    /** The columns of the rows built above, in their order: id, names, view type, titles, flags. */
    public static final String[] columns = new String[]{
            "_id",
            "city_name",
            "city_code",
            "pinyin",
            "view_type",
            "title",
            "section_title",
            "is_station",
            "is_hot_city",
            "province_name",
    };


}
