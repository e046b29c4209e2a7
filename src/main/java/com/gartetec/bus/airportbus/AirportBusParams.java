package com.gartetec.bus.airportbus;

import java.io.Serializable;
import java.util.Date;

/**
 * 机场巴士首页参数：tabIndex 选中的页签，其余为送机页、接机页的初始查询条件
 */
public class AirportBusParams implements Serializable {

    public int tabIndex;

    // 送机：出发城市、到达机场、出发日期
    public String startCity;
    public String airportCityName;
    public String airportSiteName;
    public String airportDisplayName;
    public Date departDate;

    // 接机：出发机场、到达城市、出发日期
    public String cityName;
    public String siteName;
    public String airportName;
    public String arriveCity;
    public Date departureDate;
}
