/*
 * Airport bus site row: the CityEntity columns plus the site's city, name, display name and code.
 * Column name strings are the stored names, so renaming a Java field keeps the table but changing
 * a string does not.
 */
package com.gartetec.database.entity;

import com.gartetec.lightdao.annotation.Column;
import com.gartetec.lightdao.annotation.Table;

/**
 * 机场巴士的机场站点表，供按拼音、站点名或城市搜索
 */
@Table(name = AirportSiteItem.TABLE_NAME)
public class AirportSiteItem extends CityEntity {

    public static final String TABLE_NAME = "airport_site";

    @Column(name = "city")
    public String city;
    @Column(name = "sit_name")
    public String siteName;
    @Column(name = "site_display_name")
    public String siteDisplayName;
    @Column(name = "sit_code")
    public String siteCode;

}
