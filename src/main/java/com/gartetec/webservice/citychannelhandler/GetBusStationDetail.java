/*
 * Names the "getstationdetail" action for a CityChannelHandler. ReqBody takes one stationId, and
 * ResBody holds a single station's address, phone, coordinates, name, picture, url and city.
 * ResBody itself carries the LatLngInside mark, and its Lng and Lat annotations mark its
 * coordinate fields.
 */
package com.gartetec.webservice.citychannelhandler;

import android.support.annotation.NonNull;

import com.gartetec.amap.locate.convert.ConvertTo;
import com.gartetec.amap.locate.convert.Lat;
import com.gartetec.amap.locate.convert.LatLngInside;
import com.gartetec.amap.locate.convert.Lng;
import com.gartetec.webservice.CityChannelHandler;

/**
 * 站点详情
 */
public class GetBusStationDetail extends CityChannelHandler {
    @NonNull
    @Override
    public String getActionName() {
        return "getstationdetail";
    }

    public static class ReqBody {
        public String stationId; //站点Id
    }

    @LatLngInside(convertTo = ConvertTo.GD)
    public static class ResBody {
        public String address; //站点地址
        public String phone; //电话
        @Lng
        public double lng; //经度
        @Lat
        public double lat; //纬度
        public String stationName; //站点名称
        public String picPath; //图片地址
        public String url; //url路径
        public String cityName; //城市名称
    }
}
