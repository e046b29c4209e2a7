/*
 * Names the "getcityweather" action for a CityChannelHandler. It sends one city id and receives a
 * Serializable ResBody of weather text, temperatures, icon, refresh time, link and wind, all as
 * strings.
 */
package com.gartetec.webservice.citychannelhandler;

import android.support.annotation.NonNull;

import com.gartetec.webservice.CityChannelHandler;

import java.io.Serializable;

/**
 * 城市天气信息查询
 */
public class GetCityWeather extends CityChannelHandler {

    @NonNull
    @Override
    public String getActionName() {
        return "getcityweather";
    }

    public static class ReqBody {
        public String locationId; //城市Id
    }

    public static class ResBody implements Serializable {
        public String mainInfo; //天气描述
        /**
         * Temperatures arrive as text, so comparing or computing with them needs parsing first.
         */
        public String maxTemp; //最高温度
        public String miniTemp; //最低温度
        public String weatherIcon; //天气图标
        public String refreshTime; //刷新时间
        public String url; //天气预报跳转地址
        public String wind; //风向
    }
}
