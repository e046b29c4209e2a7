/*
 * Defines the action that finds hotels near a train trip's stations. ReqBody sends departure and
 * destination coordinates, city ids, station names and dates. ResBody returns Nearby groups, each
 * with a type, a link and Hotel entries.
 */
package com.gartetec.webservice.hotelhandler;

import com.gartetec.webservice.HotelHandler;

import java.util.ArrayList;
import java.util.List;

public class GetTrainNearHotel extends HotelHandler {

    @Override
    public String getActionName() {
        return "gettrainnearhotel";
    }

    public static class ReqBody {
        /**
         * Coordinates are strings here, not doubles. The dep and des fields are interleaved, so
         * set each one by name.
         */
        public String deslon;
        public String deplat;
        public String deslat;
        public String desCityId;
        public String desStation;
        public String depCityId;
        public String depStation;
        public String depDate;
        public String desDate;
        public String deplon;
    }

    public static class ResBody {

        public List<Nearby> nearbyList = new ArrayList<>();
    }

    public static class Nearby {
        public String type;
        public String link;
        public List<Hotel> hotelList = new ArrayList<>();
    }

    public static class Hotel {
        public String cmtLabel;
        public String cmtScore;
        public String cmtScorems;
        public String distance;
        public String lowestPrice;
        public String hotelId;
        public String hotelImage;
        public String hotelName;
    }
}
