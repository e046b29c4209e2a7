/*
 * Request and reply for the city list page. The request carries history, hot and full city lists
 * (the full list grouped by AddressSearchEntity.CityCategory), titles and the current city; the
 * reply returns the chosen city.
 */
package com.gartetec.hybrid.entity.locate;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 打开城市列表实体
 */
public class OpenCityListEntity {

    public static class ReqParams implements Serializable {
        @NonNull
        public ArrayList<String> cityHistories = new ArrayList<>(); // 城市列表历史开通的城市
        @NonNull
        public ArrayList<String> hotCityList = new ArrayList<>(); // 热门开通城市
        @NonNull
        public ArrayList<AddressSearchEntity.CityCategory> cityList =
                new ArrayList<>(); // 所有开通城市
        public String cityListTitle; // 城市列表页标题
        public String departure;
        public String eventId; // 事件id
        public String selectedCity; // 选中的城市
    }

    public static class ResParams {
        /**
         * Marked nullable, so readers must handle a reply without a city.
         */
        @Nullable
        public String selectedCity; // 选中的城市
    }

}
