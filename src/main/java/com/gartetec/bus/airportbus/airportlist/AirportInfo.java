package com.gartetec.bus.airportbus.airportlist;

import java.io.Serializable;

/**
 * 机场站点信息：所在城市、站点名、站点编号与显示名
 */
public class AirportInfo implements Serializable {

    public String cityName;
    public String siteName;
    public String siteCode;
    public String siteDisplayName;
}
