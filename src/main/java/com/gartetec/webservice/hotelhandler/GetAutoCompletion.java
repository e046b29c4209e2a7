/*
 * Declares the keyword auto-completion request sent under action getautocompletion. A cityId and
 * an optional keyWord go out, and a list of AutoCompletionList entries comes back. Each entry
 * carries place names and ids by province, city and section. It also carries a lat/lon pair that
 * the LatLngInside, Lat and Lng annotations mark for conversion with target ConvertTo.GD.
 */
package com.gartetec.webservice.hotelhandler;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.gartetec.amap.locate.convert.ConvertTo;
import com.gartetec.amap.locate.convert.Lat;
import com.gartetec.amap.locate.convert.LatLngInside;
import com.gartetec.amap.locate.convert.Lng;
import com.gartetec.ui.freerecyclerview.BaseItem;
import com.gartetec.webservice.HotelHandler;

import java.io.Serializable;
import java.util.ArrayList;

public class GetAutoCompletion extends HotelHandler {
    @Override
    @NonNull
    public String getActionName() {
        return "getautocompletion";
    }

    public static class ReqBody {
        public String cityId;
        @Nullable
        public String keyWord;
    }

    public static class ResBody {
        @NonNull
        public ArrayList<AutoCompletionList> autoCompletionList = new ArrayList<>();
    }

    @LatLngInside(convertTo = ConvertTo.GD)
    public static class AutoCompletionList extends BaseItem implements Serializable {
        public String name;
        public String bizType; // 业务类型：search:搜索结果，suggest:我可能找的地方，direct:直接选择
        public String bizTypeId; // 业务类型id, 1 | 2 | 3 , 1表示POI, 2表示热门区域, 3表示行政区域
        public String bizTypeName;
        public String resourceId; // POIId, direct 和 suggest没有
        /**
         * Lat and Lng tell the class-level conversion which double is latitude and which is
         * longitude.
         */
        @Lat
        public double lat;
        @Lng
        public double lon;
        public String provinceId;
        public String provinceName;
        public String cityId;
        public String cityName;
        public String sectionId;
        public String sectionName;

        /**
         * The no-argument form passes 0 as the BaseItem type; use the int form to give another
         * type.
         */
        public AutoCompletionList() {
            super(0);
        }

        public AutoCompletionList(int type) {
            super(type);
        }
    }
}
