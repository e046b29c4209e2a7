/*
 * Declares the gettrainstations action: the request sends a versionNum, and the response returns a
 * versionNum plus stations grouped by prefix letter.
 */
package com.gartetec.webservice.trainqueryhandler;

import com.gartetec.webservice.TrainQueryHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取火车站列表
 */
public class GetTrainStations extends TrainQueryHandler {

    @Override
    public String getActionName() {
        return "gettrainstations";
    }

    public static class ReqBody {
        /**
         * The response carries its own versionNum, which can be sent back on the next request.
         */
        public String versionNum;
    }

    public static class ResBody {
        public String versionNum;
        public List<StationList> stationList = new ArrayList<>();
    }

    /**
     * Groups TrainStations under one prefix; the list starts empty.
     */
    public static class StationList {
        public String prefix;//首字母
        public List<TrainStations> trainstations = new ArrayList<>();//车站列表
    }

    public static class TrainStations {
        public String name;//车站名
        public String enName;//英文名
        public String shortEnName;
        public String isHot;//是否热门("1"，"0")
        /**
         * A prefix letter kept on each station as well as on its group.
         */
        public String prefixLetter;
        public String searchName;//搜索码
    }
}
