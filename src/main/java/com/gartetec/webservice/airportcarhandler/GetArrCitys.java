/*
 * Requests arrival cities for a departure and a product type, grouped by prefix with each group's
 * city list. Its City and group types have the same fields as those in GetDepartCitys, but they
 * are distinct classes and cannot be assigned to one another. The lists start empty rather than
 * null.
 */
package com.gartetec.webservice.airportcarhandler;

import android.support.annotation.NonNull;

import com.gartetec.webservice.AirportCarHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GetArrCitys extends AirportCarHandler {

    @NonNull
    @Override
    public String getActionName() {
        return "getarrcitys";
    }

    /**
     * Serializable, so a single city can be stored or passed as a serialized object.
     */
    public static class City implements Serializable{
        public String enName;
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
        public List<City> cities = new ArrayList<City>();

    }

    public static class ResBody {
        @NonNull
        public List<DepartureList> departureList = new ArrayList<DepartureList>();

    }
    public static class ReqBody{
        public String departure;//出发地点
        /**
         * A string here, unlike the int product type used by ExistRegularCar and GetAirportLines.
         */
        public String projectType; //产品类型
    }
}
