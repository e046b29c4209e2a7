/*
 * Requests the city list of the query module under the action 'cargetcity'. ResBody groups cities
 * twice, once for hot cities and once for all cities. Each group is a CityList holding a first
 * letter and its CityDetailList entries, so a caller walks group, then city.
 */
package com.gartetec.webservice.carqueryhandler;

import com.gartetec.webservice.CarQueryHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 获取城市列表
 */
public class CarGetCity extends CarQueryHandler {

    @Override
    public String getActionName() {
        return "cargetcity";
    }

    /**
     * The field initializer gives each new ReqBody this supplier code unless the caller overwrites
     * it.
     */
    public static class ReqBody {
        /**
         * 由于目前只有一个供应商 固定是10001
         */
        public String supplierCode = "10001";
    }

    /**
     * Declared at the outer level so that both group lists in ResBody can share it through
     * CityList.groupList.
     */
    public static class CityDetailList {
        /**
         *  字母
         */
        public String cityAlpha;
        /**
         * 北京市
         */
        public String cityName;
        /**
         * 北京
         */
        public String cityShort;
        /**
         * 城市搜索名称 北京
         */
        public String searchName;
        /**
         * 是否是热门城市 不用
         */
        public String isHot;
        /**
         * 是否是海外省份
         */
        public String isOversea;
        /**
         * 供应商ID 由于目前一个供应商 就是10001
         */
        public String supplierCode;

    }

    /**
     * carHotCityList, cityList and each CityList's groupList start empty, so an empty reply can be
     * looped over without a null check.
     */
    public static class ResBody {
        /**
         * 热门城市列表
         */
        public List<CityList> carHotCityList = new ArrayList<>();
        /**
         * 城市列表
         */
        public List<CityList> cityList = new ArrayList<>();

        public static class CityList {
            /**
             * 城市分组首字母
             */
            public String firstLetter;
            /**
             * 城市详细列表
             */
            public List<CityDetailList> groupList = new ArrayList<>();
        }
    }
}
