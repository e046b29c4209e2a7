/*
 * Request and reply for starting a location fix. The request chooses cached (1) or network (0)
 * location, and the reply holds an error type plus a LocationInfo built from an AMap location
 * result. LocationInfo is tagged for BD conversion, with longitude and latitude marked.
 */
package com.gartetec.hybrid.entity.locate;

import android.content.Context;
import android.support.annotation.NonNull;

import com.amap.api.location.AMapLocation;
import com.gartetec.amap.locate.convert.ConvertTo;
import com.gartetec.amap.locate.convert.Lat;
import com.gartetec.amap.locate.convert.LatLngInside;
import com.gartetec.amap.locate.convert.Lng;
import com.gartetec.amap.locate.LocationUtils;

/**
 * 启动并获取定位信息实体
 */
public class StartLocateEntity {

    public static class ReqParams {
        /**
         * Defaults to 1, so a request without this field asks for the cached location.
         */
        public int useCache = 1; // 1: 使用缓存, 0: 使用网络定位
    }

    public static class ResParams {
        public int errorType = 0; // 错误类型
        public LocationInfo locationInfo; // 定位信息
    }

    @LatLngInside(convertTo = ConvertTo.BD)
    public static class LocationInfo {
        public String address;//地址
        public String street;//街道信息
        public String streetNumber;//号信息
        public String city;
        public String district;
        public String province;
        @Lng
        public double longitude;// 经度
        @Lat
        public double latitude; // 纬度
        public String aoiName; //室内引导模式时室内所处的商场或建筑，没有时为null
        public String poiName; //兴趣点，没有时为null

        /**
         * Copies each value straight from the AMap result; only city passes through
         * formatCityName, so district and province keep their raw form, unlike isAddressSupported,
         * which formats district too.
         */
        public LocationInfo(Context context, @NonNull AMapLocation aMapLocation) {
            latitude = aMapLocation.getLatitude();
            longitude = aMapLocation.getLongitude();
            city = LocationUtils.formatCityName(context, aMapLocation.getCity());
            district = aMapLocation.getDistrict();
            province = aMapLocation.getProvince();
            street = aMapLocation.getStreet();
            address = aMapLocation.getAddress();
            streetNumber = aMapLocation.getStreetNum();
            poiName = aMapLocation.getPoiName();
            aoiName = aMapLocation.getAoiName();
        }
    }
}
