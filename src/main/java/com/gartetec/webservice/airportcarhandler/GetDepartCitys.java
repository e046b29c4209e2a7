/*
 * Requests departure cities for a product type, returned grouped by prefix with each group's city
 * list. The lists start empty rather than null, and only the product type is sent.
 */
package com.gartetec.webservice.airportcarhandler;

import android.support.annotation.NonNull;

import com.gartetec.webservice.AirportCarHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GetDepartCitys extends AirportCarHandler {
    @NonNull
    @Override
    public String getActionName() {
        return "getdepartcitys";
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
        /**
         * A string here, unlike the int product type used by ExistRegularCar and GetAirportLines.
         */
        public String projectType; //产品类型
    }
}
