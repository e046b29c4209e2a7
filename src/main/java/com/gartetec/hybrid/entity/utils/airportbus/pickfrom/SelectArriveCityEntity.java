/*
 * Request and response shapes for choosing an arrival city. The request carries the chosen
 * departure stop and the current city, and the response returns only the city name.
 */
package com.gartetec.hybrid.entity.utils.airportbus.pickfrom;

import com.gartetec.hybrid.entity.utils.airportbus.AirportSite;

/**
 * [机场巴士]选择到达城市 实体
 */
public class SelectArriveCityEntity {
    public static class ReqParams {
        public AirportSite selectedAirportSite;     // 当前选择的出发站点 Y
        public String selectedCity;                 // 当前选择的到达城市 Y
    }

    public static class ResParams {
        public String selectedCity; // 城市名称 Y
    }
}
