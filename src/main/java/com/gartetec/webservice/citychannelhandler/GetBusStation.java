/*
 * Names the "getbusstation" action for a CityChannelHandler. ReqBody carries an area id and a page
 * size. ResBody returns a list of BusStation entries, a url and an isMore flag. Each entry carries
 * lng and lat fields marked with the Lng and Lat annotations, inside a class marked LatLngInside
 * with ConvertTo.GD.
 */
package com.gartetec.webservice.citychannelhandler;

import android.support.annotation.NonNull;

import com.gartetec.amap.locate.convert.ConvertTo;
import com.gartetec.amap.locate.convert.Lat;
import com.gartetec.amap.locate.convert.LatLngInside;
import com.gartetec.amap.locate.convert.Lng;
import com.gartetec.ui.freerecyclerview.BaseItem;
import com.gartetec.webservice.CityChannelHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 站点分页查询
 */
public class GetBusStation extends CityChannelHandler {
    @NonNull
    @Override
    public String getActionName() {
        return "getbusstation";
    }

    public static class ReqBody {
        public String locationId; //区域Id
        /**
         * A String even though it holds a count, so a page size of 10 is set as "10".
         */
        public String limitNum; //分页数xx
    }

    public static class ResBody implements Serializable {
        @NonNull
        public List<BusStation> busStationList = new ArrayList<>();
        public String url; //更多站点展示网址
        /**
         * Held as text rather than a boolean, so callers compare its string value.
         */
        public String isMore; //是否有更多站点
    }

    @LatLngInside(convertTo = ConvertTo.GD)
    public static class BusStation extends BaseItem implements Serializable {

        public String address; //站点地址
        public String phone; //电话号码
        public String stationId; //站点Id
        /**
         * A primitive double, so an absent value reads as 0.0 instead of null.
         */
        @Lng
        public double lng; //经度
        @Lat
        public double lat; //纬度
        public String stationName; //站点名称
        public String picPath; //站点图片地址
    }
}
