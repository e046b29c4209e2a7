/*
 * Serializable holder for one airport bus stop: its code, names and city. The stop-picker request
 * and response entities use it.
 */
package com.gartetec.hybrid.entity.utils.airportbus;

import java.io.Serializable;

/**
 * API : AirportSite实体
 */
public class AirportSite implements Serializable {
    public String siteCode;         // 站点编码
    public String siteName;         // 站点名称
    public String siteDisplayName;  // 站点展示名
    public String city;             // 城市名
}
