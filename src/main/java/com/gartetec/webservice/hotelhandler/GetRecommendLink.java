/*
 * Defines the recommend-link action: ReqBody sends the departure station and departure city, and
 * ResBody returns one appLink string.
 */
package com.gartetec.webservice.hotelhandler;

import com.gartetec.webservice.HotelHandler;

/**
 * 推荐常住和加载推荐入住酒店
 *
 */
public class GetRecommendLink extends HotelHandler {
    @Override
    public String getActionName() {
        return "getrecommendlink";
    }

    public static class ReqBody {
        /**
         * 出发站点
         */
        public String departStation;
        /**
         * 出发城市
         */
        public String departCity;
    }

    public static class ResBody {
        public String appLink;
    }
}
