package com.gartetec.webservice.citychannelhandler;

import android.support.annotation.NonNull;

import com.gartetec.ui.freerecyclerview.BaseItem;
import com.gartetec.webservice.CityChannelHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 查询热门线路
 */
public class GetHotLineList extends CityChannelHandler {
    /**
     * Names the "hotlines" action for a CityChannelHandler. ReqBody takes a city id and a page
     * size. ResBody returns a list of HotLine entries, each pairing a departure and an arrival
     * city, plus a url.
     */
    @NonNull
    @Override
    public String getActionName() {
        return "hotlines";
    }

    public static class ReqBody {
        public String locationId; //城市Id
        /**
         * A String holding a count, so a page size of 5 is sent as "5".
         */
        public String limitNum; //分页数xx
    }

    public static class ResBody implements Serializable {
        @NonNull
        public List<HotLine> hotLineList = new ArrayList<>();
        public String url; //更多线路页面地址
    }

    public static class HotLine extends BaseItem implements Serializable {
        public String dptCity; //出发城市
        public String destCity; //到达城市
    }
}
