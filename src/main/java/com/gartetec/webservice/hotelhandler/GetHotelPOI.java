/*
 * Declares the hotel POI request sent under action gethotelpoi. ReqBody sends caller, defaulting
 * to "app", with cityId, queryPage and sectionId, and ResBody returns POIList groups. Each group
 * holds POIInfoList points, whose coordinates LatLngInside marks for ConvertTo.GD, and it can nest
 * further groups in its own pOIList.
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

public class GetHotelPOI extends HotelHandler {
    @Override
    @NonNull
    public String getActionName() {
        return "gethotelpoi";
    }

    public static class ReqBody {
        @NonNull
        public String caller = "app";
        public String cityId;
        public int    queryPage; // 查询页面（1：首页 2：列表页）
        public String sectionId;
    }

    public static class ResBody {
        @NonNull
        public ArrayList<POIList> pOIList = new ArrayList<>();
    }

    public static class POIList extends BaseItem implements Serializable {
        public String categoryId;
        public String categoryName;  // 分组名称(推荐,交通,.....)
        @NonNull
        public List<POIInfoList> pOIInfoList = new ArrayList<>(); // POI信息列表
        @NonNull
        public List<POIList> pOIList = new ArrayList<>();

        /**
         * The default constructor passes 1 as the BaseItem type, while GetAutoCompletion's entries
         * default to 0.
         */
        public POIList() {
            super(1);
        }

        /**
         * Builds the copy through BaseItem's no-argument constructor rather than super(1). It
         * copies the id and name, puts the same POIInfoList objects into a new list, and leaves
         * the nested pOIList empty.
         */
        public POIList(@NonNull POIList poiList) {
            categoryId = poiList.categoryId;
            categoryName = poiList.categoryName;
            pOIInfoList = new ArrayList<>();
            pOIInfoList.addAll(poiList.pOIInfoList);
        }
    }

    @LatLngInside(convertTo = ConvertTo.GD)
    public static class POIInfoList extends BaseItem implements Serializable {
        public String poiId; // POI id
        public String name;  // POI 名称
        @Lat
        public double lat;      // 纬度 转为高德地图
        @Lng
        public double lon;      // 经度 转为高德地图
        public String cityId;
        public String cityName;
        public String provinceId;
        public String provinceName;
        public String sectionId;
        public String sectionName;
    }

}
