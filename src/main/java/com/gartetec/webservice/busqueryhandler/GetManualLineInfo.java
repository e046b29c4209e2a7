/*
 * Defines the getmanuallineinfo query for the cities and sites of manual lines. The request names
 * a line kind, a city and site filter, and a query type. The reply is one list of selectable
 * cities, each holding its sites. City and Site extend BaseItem, and every list starts empty
 * rather than null.
 */
package com.gartetec.webservice.busqueryhandler;

import android.support.annotation.NonNull;

import com.gartetec.ui.freerecyclerview.BaseItem;
import com.gartetec.webservice.BusQueryHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 人工管线
 */
public class GetManualLineInfo extends BusQueryHandler {

    @NonNull
    @Override
    public String getActionName() {
        return "getmanuallineinfo";
    }

    /**
     * These values match the codes in ReqBody.lineType, but that field is a String, so a constant
     * such as FAST_CAR (6) is stored there as "6"; codes 4 and 5 are not defined.
     */
    public interface LineType {

        int SCHOOL_BUS_START = 0;//大学生出城票
        int SCHOOL_BUS_END = 1;//大学生返城票
        int AIRPORT_BUS_START = 2;//飞机场票(接机)
        int AIRPORT_BUS_END = 3;//飞机场票(送机)
        int FAST_CAR = 6;//中途快车
    }

    public static class ReqBody {

        /**
         * 查询类型,hotcity 热门城市 querytype all 所有
         */
        public String queryType = "all";
        public String cityName;
        public String siteName;
        public String lineType; //查询类型（0：大学生出城票，1：大学生返城票，2：飞机场票(接机)，3:飞机场票(送机)，6：中途快车）
    }

    public static class ResBody {

        @NonNull
        public List<City> selectableCities = new ArrayList<>();// 热门城市
    }

    /**
     * A - Z 城市列表
     */
    public static class City extends BaseItem implements Serializable {

        public String prefixLetter;
        public String name;
        public String enName;
        public String shortEnName;
        public String enabled;
        public String type;
        public String searchName;//搜索城市应该用这个字段
        //相关的班站
        @NonNull
        public List<Site> sites = new ArrayList<>();
    }

    public static class Site extends BaseItem implements Serializable {

        public String siteCode;
        public String siteName;
        public String siteDisplayName;//用来显示的班站名
        public String siteAddress;
        public String cityName;
        public String prefixLetter;
        public String enName;
        public String shortEnName;
    }

}
