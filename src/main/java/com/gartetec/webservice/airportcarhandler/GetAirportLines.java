/*
 * Requests the airport lines for a city, airport, alias, date and service type. The response is a
 * priced product list plus a remark about custom cars.
 */
package com.gartetec.webservice.airportcarhandler;

import android.support.annotation.NonNull;

import com.gartetec.webservice.AirportCarHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GetAirportLines extends AirportCarHandler {
    @NonNull
    @Override
    public String getActionName() {
        return "getairportlines";
    }

    public static class Lines implements Serializable{
        /**
         * The price arrives as text, so arithmetic needs parsing first.
         */
        public String price;
        public String projectDesp;
        public String projectName;
        /**
         * An int, the same type that ExistRegularCar sends as its product type.
         */
        public int projectType;

    }

    public static class ResBody {
        @NonNull
        public List<Lines> airportLines = new ArrayList<Lines>();
        /**
         * Unlike the list, this has no default and stays null if not set.
         */
        public String customCarRemark;
    }
    public static class ReqBody{
        public String airportCityName;//机场所在城市
        public String airportName;//机场名称
        public String aliasName;//别名
        public String cityName;//服务城市
        public String dptDate;//出发日期
        public String serviceType;// 服务类型
    }
}
