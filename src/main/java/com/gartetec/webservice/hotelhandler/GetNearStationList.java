/*
 * Defines the action that fetches points of interest for a city. ReqBody sends a cityId and a
 * requestType string. ResBody returns POIList categories, each holding POIInfo entries with place
 * names, region ids and coordinates. POIInfo is marked LatLngInside with convertTo GD, and lat and
 * lon are tagged Lat and Lng so the coordinate pair can be found for that conversion.
 */
package com.gartetec.webservice.hotelhandler;

import android.support.annotation.NonNull;

import com.gartetec.amap.locate.convert.ConvertTo;
import com.gartetec.amap.locate.convert.Lat;
import com.gartetec.amap.locate.convert.LatLngInside;
import com.gartetec.amap.locate.convert.Lng;
import com.gartetec.ui.freerecyclerview.BaseItem;
import com.gartetec.webservice.HotelHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GetNearStationList extends HotelHandler {

    /**
     * REQUEST_TYPE is an int while ReqBody.requestType is a String, so callers convert it, for
     * example String.valueOf(REQUEST_TYPE) gives "5".
     */
    public static final int REQUEST_TYPE = 5;

    @NonNull
    @Override
    public String getActionName() {
        return "getactivitypoi";
    }

    public static class ReqBody {
        public String cityId;
        public String requestType;
    }

    public static class ResBody implements Serializable {
        @NonNull public List<POIList> pOIList = new ArrayList<>();
    }

    public static class POIList implements Serializable{
        public String categoryId;
        public String categoryName;
        public List<POIInfo> pOIInfoList = new ArrayList<>();
    }

    @LatLngInside(convertTo = ConvertTo.GD)
    public static class POIInfo extends BaseItem implements Serializable{
        public String poiId;
        public String name;
        public String cityId;
        public String cityName;
        public String provinceId;
        public String provinceName;
        public String sectionId;
        public String sectionName;
        public @Lat double lat;
        public @Lng double lon;
    }
}
