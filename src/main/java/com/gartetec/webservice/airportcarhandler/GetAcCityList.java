/*
 * Requests the airport-car city list and receives it grouped by prefix, with each group holding
 * its cities. No request body class is defined. ResBody and each group start with empty lists
 * rather than null.
 */
package com.gartetec.webservice.airportcarhandler;

import android.support.annotation.NonNull;

import com.gartetec.webservice.AirportCarHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GetAcCityList extends AirportCarHandler {
    @NonNull
    @Override
    public String getActionName() {
        return "getaccitylist";
    }

    /**
     * Serializable, so a single city can be stored or passed as a serialized object. The groups
     * that hold it are not Serializable.
     */
    public static class Cities implements Serializable{
        public String enName;
        /**
         * A string here rather than a boolean, so checks must compare text.
         */
        public String enabled;
        public String name;
        public String prefixLetter;
        public String searchName;
        public String shortEnName;
        public String type;

    }

    public static class DepartureList {
        public String prefix;
        @NonNull
        public List<Cities> cities = new ArrayList<Cities>();

    }

    public static class ResBody {
        @NonNull
        public List<DepartureList> departureList = new ArrayList<DepartureList>();

    }

}
