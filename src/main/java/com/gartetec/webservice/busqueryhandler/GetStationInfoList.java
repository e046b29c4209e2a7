/*
 * Defines the getstationinfolist query, which sends a city, the current position and a list of
 * station names. It gets back details for each station: address, name, straight-line distance,
 * phone and coordinates. The request's coordinate pair is tagged with ConvertTo.BD, while each
 * reply's pair is tagged with ConvertTo.GD.
 */
package com.gartetec.webservice.busqueryhandler;

import android.support.annotation.NonNull;

import com.gartetec.amap.locate.convert.ConvertTo;
import com.gartetec.amap.locate.convert.Lat;
import com.gartetec.amap.locate.convert.LatLngInside;
import com.gartetec.amap.locate.convert.Lng;
import com.gartetec.webservice.BusQueryHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GetStationInfoList extends BusQueryHandler {

    @NonNull
    @Override
    public String getActionName() {
        return "getstationinfolist";
    }

    @LatLngInside(convertTo = ConvertTo.BD)
    public static class ReqBody {

        public String cityName;
        @Lat
        public double currentLat;
        @Lng
        public double currentLng;
        @NonNull
        public List<SimpleBusStation> stationList = new ArrayList<>();
    }

    public static class SimpleBusStation {

        public String stationName;

        /**
         * Built from a single name, so each name added to ReqBody.stationList becomes one entry.
         */
        public SimpleBusStation(String name) {
            this.stationName = name;
        }
    }

    public static class ResBody {

        @NonNull
        public List<StationInfo> stationDetailList = new ArrayList<>();
    }

    @LatLngInside(convertTo = ConvertTo.GD)
    public static class StationInfo implements Serializable {
        public String address;//地址
        public String name; //车站名
        public String lineDistance;//直线距离
        public String tel; //电话
        @Lat
        public double lat; //纬度
        @Lng
        public double lng; //经度
    }

}
