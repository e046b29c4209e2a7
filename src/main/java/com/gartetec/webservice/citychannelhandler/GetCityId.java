package com.gartetec.webservice.citychannelhandler;

import android.support.annotation.NonNull;

import com.gartetec.webservice.CityChannelHandler;

/**
 * 通过定位信息获取城市Id
 */
public class GetCityId extends CityChannelHandler {
    /**
     * Names the "locationcity" action for a CityChannelHandler. ReqBody sends city, district,
     * province, a coordType and a combined location string. ResBody returns an area id and name,
     * both non-null by default.
     */
    @NonNull
    @Override
    public String getActionName() {
        return "locationcity";
    }

    public static class ReqBody {
        public String city; //城市名称
        /**
         * 坐标类型字段
         * 0：wgs84  火星坐标 (谷歌地图/高德地图可直接读取此坐标),
         * 1：地球坐标BDmc(百度地图标准)
         */
        public String coordType;
        public String district; //区信息
        /**
         * Longitude comes first, then a comma, then latitude, for example "116.40,39.90".
         */
        public String location; //经度,纬度
        public String province; //省份信息
    }

    public static class ResBody {
        @NonNull
        public String locationId = ""; //区域Id
        @NonNull
        public String locationName = ""; //区域名称
    }

}
