/*
 * Gives the city-channel handler the action name "getbusstation". The request carries locationId
 * and limitNum, and the response carries a list of BusStation records plus isMore and url, with
 * every value held as a String, coordinates included.
 */
package com.gartetec.webservice.citychannelhandler;

import com.gartetec.webservice.CityChannelHandler;

import java.util.List;

public class GetBusStationList extends CityChannelHandler {

    @Override
    public String getActionName() {
        return "getbusstation";
    }

    public static class BusStation {
        public String stationId;
        public String stationName;
        public String address;
        public String lng;
        public String lat;
        public String picPath;
        public String phone;
    }

    public static class ResBody {
        /**
         * Not initialised, so it stays null until something assigns it.
         */
        public List<BusStation> busStationList;
        public String isMore;
        public String url;
    }

    public static class ReqBody {
        public String locationId;
        public String limitNum;
    }

}
