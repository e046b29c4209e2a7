package com.gartetec.common.indexedlist;

import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.amap.api.location.AMapLocation;
import com.gartetec.common.indexedlist.searchfragment.CursorPosition;
import com.gartetec.database.tables.bus.AirportBusLine;

import java.util.ArrayList;

/**
 * 供{@link BaseIndexedListActivity} 访问数据
 */
public interface IndexedListHost {

    /**
     * @return 当前的列表条件设置（加载列表时候设置的值）
     */
    IndexedListArguments getIndexedListArguments();

    /**
     * BaseIndexedListActivity never returns null here.
     */
    @Nullable
    IndexedParams getIndexedParams();

    /**
     * BaseIndexedListActivity returns null for this and history. Subclasses can build the list
     * with searchHotCities.
     */
    @Nullable
    ArrayList<String> getHotCities();

    @Nullable
    ArrayList<String> getHistoryCities();

    /**
     * @return 搜索框输入内容
     *
     * 例如：输入"shang", 则返回"shang"
     */
    @NonNull
    String getQueryText();

    /**
     * A drawable resource id. The base activity also puts it on the StatefulLayout no-result icon.
     */
    int getNoResultIcon();

    /**
     * 生成包含数据的游标
     * 如果{@link IndexedListArguments#filterByCity} 为true，则查询时候需要加上出发城市
     */
    Cursor buildListCursor();

    /**
     * Build a {@link android.database.Cursor} of branch city data.
     *
     * @param query User input.
     * @return A {@link CursorPosition} instance, containing a cursor and the index column
     *         which the city data will be displayed at.
     */
    @NonNull
    CursorPosition buildSearchCursor(String query);

    /**
     * 搜索或者选择了机场
     */
    void onAirportBusLineChosen(AirportBusLine airportBusLine);

    /**
     * 首页列表被点击
     * @param id 城市id
     */
    void onListItemChosen(long id);

    /**
     * 首页入口按钮点击
     * @param city 城市名
     */
    void onGridItemChosen(String city);

    /**
     * 定位结果点击，由具体的branch实现
     */
    void onLocatedChosen(String displayText);

    /**
     * 获取定位结果
     */
    @Nullable
    void onLocateResponse(AMapLocation location);

    /**
     * One of the ListTypes constants. The base activity returns LIST_TYPE_NORMAL.
     */
    int getListType();
}
