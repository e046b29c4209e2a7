/*
 * Reverse geocoding call with action "getplace", sent through LocationHandler. ReqBody carries
 * latitude and longitude as strings. ResBody returns the place split into province, city,
 * district, street, street number and business area, plus coordinates and a formatted address.
 */
package com.gartetec.webservice.locationhandler;

import android.content.Context;

import com.gartetec.webservice.LocationHandler;

/**
 * 根据经纬度获取地址信息
 */
public class GetPlace extends LocationHandler {

    /**
     * Both coordinates are strings, so callers convert numeric positions to text before filling
     * them in.
     */
    public static class ReqBody {
        /**
         * 纬度
         */
        public String lat;
        /**
         * 经度
         */
        public String lng;
    }

    public static class ResBody {
        /**
         * 省份
         */
        public String province;
        /**
         * 城市
         */
        public String city;
        /**
         * 区域
         */
        public String district;
        /**
         * 路
         */
        public String street;
        /**
         * 路号
         */
        public String streetNo;
        /**
         * 商业
         */
        public String business;
        /**
         * 纬度
         */
        public String lat;
        /**
         * 经度
         */
        public String lng;
        /**
         * 格式化地址
         */
        public String address;
    }

    public GetPlace(Context context) {
        super(context);
    }

    @Override
    public String getActionName() {
        return "getplace";
    }
}
