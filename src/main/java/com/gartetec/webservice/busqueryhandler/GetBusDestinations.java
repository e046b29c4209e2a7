/*
 * Defines the getbusdestinations query: given a departure city, the reply lists hot destination
 * cities and destinations grouped by prefix letter in CityList. It also lists airport line entries
 * that pair an airport code and names with a city's names. Unlike the departure query, City here
 * carries no station list, and every list starts empty rather than null.
 */
package com.gartetec.webservice.busqueryhandler;

import android.support.annotation.NonNull;

import com.gartetec.webservice.BusQueryHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 接口名称：汽车票到达城市及机场列表
 */
public class GetBusDestinations extends BusQueryHandler {

    public static class ReqBody {

        /**
         * The only request field; nothing here gives it a default, so it stays null until
         * assigned.
         */
        public String departure;//出发城市
    }

    public static class ResBody {

        @NonNull
        public List<City> hotCityList = new ArrayList<>();// 热门城市
        /**
         * 到达城市车站列表 未分组
         */
        @NonNull
        public List<CityList> destinationList = new ArrayList<>();
        @NonNull
        public List<AirportLine> airportLineList = new ArrayList<>();//开通机场线路城市车站列表
    }

    /**
     * A - Z 城市列表
     */
    public static class CityList implements Serializable {

        public String prefix;// 前缀字母 A
        /**
         * 前缀字母(prefix)下的 城市列表
         */
        @NonNull
        public List<City> cities = new ArrayList<>();
    }

    public static class City implements Serializable {

        public String prefixLetter;
        public String name;
        public String enName;
        public String shortEnName;
    }

    //开通机场线路城市车站列表
    public static class AirportLine implements Serializable {

        public String airportCode;
        public String airportName;
        public String airportDisplayName;
        public String name;
        public String enName;
        public String shortEnName;
    }

    @NonNull
    @Override
    public String getActionName() {
        return "getbusdestinations";
    }
}
