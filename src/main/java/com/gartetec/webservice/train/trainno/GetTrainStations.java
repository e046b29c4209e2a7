/*
 * Fetches station changes since lastModifyTime from "/stationlist" on TrainNoAPI. The reply
 * separates stations to update from stations to delete and gives a new lastTime. Each Station
 * record can then be turned into a StartupTask by toTrainStation, which copies its names and code
 * and derives a section letter and a hot flag.
 */
package com.gartetec.webservice.train.trainno;

import android.support.annotation.NonNull;

import app.station.StartupTask;
import app.servicetype.JsonUtils;

import com.gartetec.webservice.train.TrainNoAPI;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 获取车站更新列表
 */
public class GetTrainStations extends TrainNoAPI<GetTrainStations.ReqBody, GetTrainStations.ResBody> {
    @Override
    @NonNull
    public String getActionName() {
        return "/stationlist";
    }

    public static class ReqBody {
        public String lastModifyTime; // 上次更新时间
    }

    public static class ResBody {
        @NonNull
        public List<Station> updateStations = new ArrayList<>(); // 更新的车站列表
        @NonNull
        public List<Station> deleteStations = new ArrayList<>(); // 删除的车站列表
        public String lastTime; // 最新一次更新时间
    }

    public static class Station implements Serializable {
        public String stationCode;      // 车站编码
        public String name;             // 车站中文名称
        public String enName;           // 车站英文名称
        public String shortEnName;      // 车站英文简称
        public String prefixLetter;     // 拼音前缀
        public String isHot;            // 是否热门城市

        @NonNull
        public StartupTask toTrainStation() {
            StartupTask trainStation = new StartupTask();
            trainStation.cityName = name;
            // The English name is stored in the pinyin field, and name goes to cityName.
            trainStation.pinyin = enName;
            trainStation.shortEnName = shortEnName;
            // prefixLetter must be non-null, or toUpperCase throws; for example "b" becomes
            // section title "B".
            trainStation.sectionTitle = prefixLetter.toUpperCase();
            // isHot arrives as text and is turned into a boolean by JsonUtils.isTrueString.
            trainStation.isHot = JsonUtils.isTrueString(isHot);
            // Every converted station gets viewType 4.
            trainStation.viewType = 4;
            trainStation.stationCode = stationCode;
            return trainStation;
        }
    }
}
