/*
 * Opens the airport line list screen with the start city, start station, end city, date and alias
 * taken from the link.
 */
package com.gartetec.link.module.fromairportbus;

import android.app.Activity;

import date.DateUtils;

import com.gartetec.bus.airportbus.AirportLinesListActivity;
import com.gartetec.link.module.BaseLinkModule;

import java.util.Map;

/**
 * 跳转到机场线路列表页
 */
public class LineList extends BaseLinkModule {
    public LineList(Activity activity) {
        super(activity);
    }

    @Override
    public void redirect(Map<String, String> params) {
        String startCity = params.get("startCity");
        String startStation = params.get("startStation");
        String endCity = params.get("endCity");
        String searchDate = params.get("searchDate");
        // None of the five values is checked, so a missing key is passed on as null; no endStation
        // is read for this screen.
        String aliasName = params.get("aliasName");
        // 跳转到线路列表页
        AirportLinesListActivity.AirportLinesParams airportLinesParams = new AirportLinesListActivity.AirportLinesParams();
        airportLinesParams.startCity = startCity;
        airportLinesParams.startStation = startStation;
        airportLinesParams.endCity = endCity;
        airportLinesParams.searchDate = DateUtils.parseDate(searchDate);
        airportLinesParams.aliasName = aliasName;
        // type is fixed at 5 for every link handled here, unlike the value 1 used by the airport
        // bus home link.
        airportLinesParams.type = 5;
        AirportLinesListActivity.startActivity(mActivity, airportLinesParams);
    }
}
