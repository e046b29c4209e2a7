/*
 * Request and response shapes for choosing a departure city, each holding just one city name
 * string.
 */
package com.gartetec.hybrid.entity.utils.airportbus.taketo;

/**
 * 选择出发城市 实体
 */
public class SelectStartCityEntity {
    public static class ReqParams {
        public String selectedCity;     // 当前选择的城市 Y
    }

    public static class ResParams {
        public String selectedCity;     // 当前选择的城市
    }
}
