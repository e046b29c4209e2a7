/*
 * Reads the departure city, destination city and search date from the link's query, then opens the
 * bus search result screen with them. The date string is converted by DateUtils.parseDate first.
 */
package com.gartetec.urllink.module.bus;

import android.app.Activity;

import com.gartetec.bus.ui.BusSearchResultActivity;
import date.DateUtils;
import com.gartetec.urllink.module.BaseLinkModule;

import java.util.Map;

/** 汽车票查询 */
public class BusList extends BaseLinkModule {

    private String departCity;
    private String destCity;
    private String searchDate;

    public BusList(Activity activity, String url) {
        super(activity, url);
    }

    @Override
    public void parse(Map<String, String> map) {
        // Any missing key leaves its field null, and that null is passed on unchanged to
        // startActivity or parseDate.
        departCity = map.get("departCity");
        destCity = map.get("destCity");
        searchDate = map.get("searchDate");
    }

    @Override
    public void redirect() {
        BusSearchResultActivity
                .startActivity(mActivity, departCity, destCity, DateUtils.parseDate(searchDate));
    }
}
