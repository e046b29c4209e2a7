/*
 * Describes the request and reply of the getairportdptarrcitys query for cities and sites at the
 * departure or arrival end of airport transfer lines. ReqBody picks the query type and, through
 * lineType, which end of the line to list. ResBody returns hot entries, each pairing a name with
 * one Site, and A to Z cities, each holding a list of Sites. Every list and nested Site starts
 * non-null, so a fresh reply reads as empty rather than null.
 */
package com.gartetec.webservice.busqueryhandler;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.gartetec.webservice.BusQueryHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 交接机出发到达城市列表
 */
public class GetAirportDptArrCitys extends BusQueryHandler {

    public static class ReqBody {

        /**
         * 查询类型:hotcity 热门城市 ,airport 交接车城市 ,airportleave 交接车 , all 所有
         */
        @Nullable
        public String queryType = "all";
        public String cityName;
        public String siteName;
        /**
         * 0出发站城市 1到达站城市
         */
        @NonNull
        public String lineType = "0";
    }

    public static class ResBody {

        @NonNull
        public List<HotCity> hotAirportList = new ArrayList<>();// 热门城市
        /**
         * A - Z 交接车城市
         */
        @NonNull
        public List<AirportCity> airportCityList = new ArrayList<>();
        @NonNull
        public List<HotCity> hotCityList = new ArrayList<>();
    }

    public static class HotCity implements Serializable {

        public String name;

        @NonNull
        public Site site = new Site();
    }

    public static class Site implements Serializable {

        public String siteCode;
        public String siteName;
        public String cityName;
        public String siteDisplayName;
    }

    /**
     * A - Z 交接车城市
     */
    public static class AirportCity implements Serializable {

        public String prefixLetter;
        public String name;
        public String enName;
        public String shortEnName;
        //相关的班站
        @NonNull
        public ArrayList<Site> sites = new ArrayList<>();

        /**
         * Two cities are equal when their names match, whatever their letters or sites, so a set
         * or list lookup treats repeat entries of one city as the same. name must be non-null
         * before comparing or hashing, because it is dereferenced directly.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            AirportCity that = (AirportCity) o;

            return name.equals(that.name);

        }

        @Override
        public int hashCode() {
            return name.hashCode();
        }
    }

    @NonNull
    @Override
    public String getActionName() {
        return "getairportdptarrcitys";
    }
}
