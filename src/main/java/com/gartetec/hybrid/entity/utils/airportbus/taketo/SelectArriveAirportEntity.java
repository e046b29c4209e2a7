/*
 * Request and response shapes for choosing an arrival stop. The request sends the current stop
 * together with the arrival city, and the response returns the chosen AirportSite.
 */
package com.gartetec.hybrid.entity.utils.airportbus.taketo;

import com.gartetec.hybrid.entity.utils.airportbus.AirportSite;

/**
 * [机场巴士]选择到达站点 实体
 */
public class SelectArriveAirportEntity {
    public static class ReqParams {
        public AirportSite selectedAirportSite;     // 当前选择的到达站点 Y
        public String selectedCity;                 // 当前选择的到达城市 Y
    }

    public static class ResParams {
        public AirportSite selectedAirportSite; // 返回当前选择到达站点 Y
    }
}
