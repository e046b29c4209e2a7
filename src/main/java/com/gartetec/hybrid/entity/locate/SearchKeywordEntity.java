/*
 * Keyword place search. The request carries the keyword, city and paging values as strings; the
 * reply gives a total page count and a list of results, each with address text and coordinates.
 */
package com.gartetec.hybrid.entity.locate;

import android.support.annotation.NonNull;

import com.gartetec.amap.locate.convert.ConvertTo;
import com.gartetec.amap.locate.convert.Lat;
import com.gartetec.amap.locate.convert.LatLngInside;
import com.gartetec.amap.locate.convert.Lng;

import java.util.ArrayList;
import java.util.List;

/**
 * 通过关键字搜索实体
 */
public class SearchKeywordEntity {
    public static class ReqParams {
        public String keyword; // 搜索关键字
        public String pageIndex; // 搜索返回结果页号
        public String pageSize; // 搜索返回每页的结果数目
        public String city;
    }

    public static class ResParams {
        /**
         * pageCount and results start as "0" and an empty list, so an empty reply is still
         * readable without null checks.
         */
        @NonNull
        public String pageCount = "0"; //搜索页总数
        @NonNull
        public List<SearchResult> results = new ArrayList<>();
    }

    /**
     * Tagged for BD conversion, as are the other reply-side location types here.
     */
    @LatLngInside(convertTo = ConvertTo.BD)
    public static class SearchResult {
        public String addressName;
        public String addressDetail;
        public String city;
        public String district;
        @Lat
        public double lat;
        @Lng
        public double lng;
    }
}
