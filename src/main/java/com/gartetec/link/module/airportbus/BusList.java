/*
 * Turns a link's query parameters into a bus search and opens the result list. redirect copies
 * five string values into a BusSearchParams, parses the date, fixes the bus type, and hands the
 * params to BusSearchListActivity.startActivity with the activity held by the base module.
 */
package com.gartetec.link.module.airportbus;

import android.app.Activity;

import date.DateUtils;

import com.gartetec.bus.buslist.BusSearchListActivity;
import com.gartetec.link.module.BaseLinkModule;

import java.util.Map;

/**
 * 打开机场大巴线路列表
 */
public class BusList extends BaseLinkModule {
    public BusList(Activity activity) {
        super(activity);
    }

    @Override
    public void redirect(Map<String, String> queryParams) {
        // Map.get yields null for an absent key, and those nulls are copied into the params
        // unchanged.
        String departCity = queryParams.get("departCity");
        String dptStation = queryParams.get("dptStation");
        String destCity = queryParams.get("destCity");
        String searchDate = queryParams.get("searchDate");
        String arrStation = queryParams.get("arrStation");

        BusSearchListActivity.BusSearchParams busSearchParams = new BusSearchListActivity.BusSearchParams();
        busSearchParams.departCity = departCity;
        busSearchParams.dptStation = dptStation;
        busSearchParams.destCity = destCity;
        busSearchParams.arrStation = arrStation;
        busSearchParams.searchDate = DateUtils.parse(searchDate);
        // Set to 5 for every link, whatever the query contains.
        busSearchParams.busType = 5;

        BusSearchListActivity.startActivity(mActivity, busSearchParams);
    }
}
