/*
 * Serializable record of a trip search (cities, stations, date) passed between pages, with a
 * string map for any further values. The shorter constructors all chain to the five-argument one.
 */
package app.params;

import android.support.annotation.NonNull;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 串联页面之间参数信息
 */
public class SearchParams implements Serializable{
    public static final String START_PARAMS = "startParams";
    public static final String START_CITY = "startCity";
    public static final String END_CITY = "endCity";
    public static final String START_STATION = "startStation";
    public static final String END_STATION = "endStation";
    public static final String SEARCH_DATE = "searchDate";

    public static final String URL = "url";

    public static final String ENTRANCE = "entrance";

    /**
     * 出发城市
     */
    public String startCity;
    /**
     * 到达城市
     */
    public String endCity;
    /**
     * 出发站
     */
    public String startStation;
    /**
     * 到达站
     */
    public String endStation;
    /**
     * 乘车日期
     */
    public String searchDate;

    /**
     * Each constructor leaves this as a fresh empty HashMap.
     */
    @NonNull
    public Map<String, String> extras = new HashMap<String, String>();

    public SearchParams() {

    }

    public SearchParams(String startCity, String endCity) {
        // Missing stations and date become empty strings: SearchParams(a, b) yields startStation
        // "", endStation "" and searchDate "", whereas the no-argument constructor leaves all five
        // null.
        this(startCity, "", endCity, "", "");
    }

    public SearchParams(String startCity, String endCity, String searchDate) {
        this(startCity, "", endCity, "", searchDate);
    }

    /**
     * The argument order pairs each city with its station, which differs from the field order.
     */
    public SearchParams(String startCity, String startStation, String endCity, String endStation, String searchDate) {
        this.startCity = startCity;
        this.startStation = startStation;
        this.endCity = endCity;
        this.endStation = endStation;
        this.searchDate = searchDate;
    }
}
