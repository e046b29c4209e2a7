/*
 * Names the "AirportLine" action for a CityChannelHandler and defines its data shapes. ReqBody
 * carries a city name. ResBody carries a list of AirportBus entries plus a url. Each entry extends
 * BaseItem, and both ResBody and the entries are Serializable.
 */
package com.gartetec.webservice.citychannelhandler;

import android.support.annotation.NonNull;

import com.gartetec.amap.locate.convert.ConvertTo;
import com.gartetec.amap.locate.convert.LatLngInside;
import com.gartetec.ui.freerecyclerview.BaseItem;
import com.gartetec.webservice.CityChannelHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 查询机场大巴
 */
public class GetAirportBusList extends CityChannelHandler {
    @NonNull
    @Override
    public String getActionName() {
        // Returned unchanged on every call, so every instance names the same action.
        return "AirportLine";
    }

    public static class ReqBody {
        public String cityName; //城市名称
    }

    public static class ResBody implements Serializable {
        /**
         * Starts as an empty list, so a newly built ResBody holds an empty list rather than null,
         * and an empty list means no lines.
         */
        @NonNull
        public List<AirportBus> airportLineList = new ArrayList<>();
        //更多云资源展示网址
        public String url;
    }

    @LatLngInside(convertTo = ConvertTo.GD)
    public static class AirportBus extends BaseItem implements Serializable {
        public String airportName; //机场简称 大兴机场
        public String airportCode; //三字码 PKX
        public String airportCityName; //机场所属城市 北京市
        public String aliasName; //上车地点 方庄站(方庄南口)
        public String cityName; //车辆进城的城市 北京
        /**
         * Kept as text such as "65", so any arithmetic on it must parse it first.
         */
        public String price; //价格 65
        public String serviceType; //类别 包联巴士
    }
}
