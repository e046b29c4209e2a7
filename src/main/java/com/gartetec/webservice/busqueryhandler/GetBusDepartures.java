/*
 * Defines the getbusdepartures query for bus departure cities and their stations. The request
 * fixes queryType and sourceId as final constants and leaves only province to be set. The reply
 * holds hot cities plus departure cities grouped under a prefix letter in CityList, each City
 * carrying its Station list. All lists start empty rather than null.
 */
package com.gartetec.webservice.busqueryhandler;

import android.support.annotation.NonNull;

import com.gartetec.webservice.BusQueryHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 接口名称：汽车票出发城市及班站列表
 */
public class GetBusDepartures extends BusQueryHandler {

    public static class ReqBody {

        /**
         * 查询类型,hotcity 热门城市 province 省 city 汽车站所在城市
         */
        public final String queryType = "all";
        public String province;
        public final String sourceId = "0";
    }

    public static class ResBody {

        @NonNull
        public List<City> hotCityList = new ArrayList<>();// 热门城市
        /**
         * 出发城市车站列表 未分组
         */
        @NonNull
        public List<CityList> departureList = new ArrayList<>();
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

        /**
         * 前缀字母
         */
        public String prefixLetter;
        public String name;
        public String enName;
        public String shortEnName;
        public String enabled;
        public String type;
        public String searchName;
        //相关的班站
        @NonNull
        public List<Station> stationList = new ArrayList<>();
    }

    public static class Station implements Serializable {

        public String stationName;
        public String cityName;
    }

    @NonNull
    @Override
    public String getActionName() {
        return "getbusdepartures";
    }
}
