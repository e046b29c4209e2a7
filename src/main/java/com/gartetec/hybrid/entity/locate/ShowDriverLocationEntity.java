/*
 * Request for showing a driver on a map page. It carries pickup centre coordinates, pickup and
 * delivery polygons as CbdLatLng lists, driver and vehicle details, a title, and string flags for
 * location sharing and line drawing. The request class is tagged for GD conversion, with only the
 * centre coordinates marked @Lat and @Lng; no reply type is defined.
 */
package com.gartetec.hybrid.entity.locate;

import android.support.annotation.NonNull;

import com.gartetec.amap.locate.convert.ConvertTo;
import com.gartetec.amap.locate.convert.Lat;
import com.gartetec.amap.locate.convert.LatLngInside;
import com.gartetec.amap.locate.convert.Lng;
import com.gartetec.hybrid.ui.driver.CbdLatLng;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 告知H5司机位置实体
 */
public class ShowDriverLocationEntity implements Serializable {

    // 请求
    @LatLngInside(convertTo = ConvertTo.GD)
    public static class ReqParams implements Serializable {
        public String needShareLocation; //是否需要共享定位
        @Lat
        public double selectedPickLat; //接车中心点纬度
        @Lng
        public double selectedPickLng; //接车中心点经度
        /**
         * Both polygon lists start empty rather than null.
         */
        @NonNull
        public List<CbdLatLng> pickPointList = new ArrayList<>(); //接车经纬多边形
        @NonNull
        public List<CbdLatLng> deliverPointList = new ArrayList<>(); //送车经纬多边形
        public String carBrandModel; //车型 例如：奔驰E280
        public String carColor; //车颜色 例如：红色
        public String carNo; //车牌号
        public String driverName; //司机姓名
        public String gender; //性别 男，女
        public String mobileNo; //手机号码
        public String title; //地图页面标题
        public String needDrawLine; // 是否需要连线

        public String driverId; // 司机接口ID

    }

}
