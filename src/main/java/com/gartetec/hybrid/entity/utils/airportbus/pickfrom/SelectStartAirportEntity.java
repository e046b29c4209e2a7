/*
 * Request and response shapes for choosing a departure stop. Both carry one AirportSite: the
 * current choice goes in and the selected stop comes back.
 */
package com.gartetec.hybrid.entity.utils.airportbus.pickfrom;

import com.gartetec.hybrid.entity.utils.airportbus.AirportSite;

/**
 * [机场巴士]选择出发站点 实体
 */
public class SelectStartAirportEntity {
    public static class ReqParams {
        public AirportSite selectedAirportSite;     // 当前选择的出发站点 Y
    }

    public static class ResParams {
        public AirportSite selectedAirportSite; // 返回当前选择出发站点 Y
    }
}
