/*
 * Declares the hot-city request sent under action gethotcitylist, which has no ReqBody and returns
 * a list of HotCityBean entries, each with a cityName, enName and cityId.
 */
package com.gartetec.webservice.hotelhandler;

import android.support.annotation.NonNull;

import com.gartetec.webservice.HotelHandler;

import java.util.ArrayList;
import java.util.List;

public class GetHotCityList extends HotelHandler {
    @Override
    @NonNull
    public String getActionName() {
        return "gethotcitylist";
    }

    public static class ResBody {
        @NonNull
        public List<HotCityBean> hotCityList = new ArrayList<>();
    }

    public static class HotCityBean {
        public String cityName;
        public String enName;
        public String cityId;
    }
}
