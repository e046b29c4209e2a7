package com.gartetec.webservice.citychannelhandler;

import android.support.annotation.NonNull;

import com.gartetec.ui.freerecyclerview.BaseItem;
import com.gartetec.webservice.CityChannelHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 景点门票查询
 */
public class GetHotSceneryList extends CityChannelHandler {
    /**
     * Names the "hotscenerys" action for a CityChannelHandler. ReqBody takes a city id. ResBody
     * returns a list of Scenery entries and a link string, both non-null by default. The public
     * constant PROJECT_TYPE is an int, the same type as Scenery.projectType.
     */
    public static final int PROJECT_TYPE = 27;

    @NonNull
    @Override
    public String getActionName() {
        return "hotscenerys";
    }

    public static class ReqBody {
        public String locationId; //城市Id
    }

    public static class Scenery extends BaseItem implements Serializable {
        public String sceneryId;
        public String title;
        public String subTitle;
        public String price;
        public String picPath;
        public String bookingUrl;
        /**
         * A primitive int, so an absent value reads as 0.
         */
        public int projectType;
    }

    public static class ResBody implements Serializable {
        @NonNull
        public List<Scenery> sceneryList = new ArrayList<>();
        @NonNull
        public String sceneryUrl = ""; //更多门票地址
    }
}
