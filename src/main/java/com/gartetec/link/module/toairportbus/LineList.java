/*
 * Deep-link handler that copies start city, end city, end station, alias and date from the link
 * into line-list parameters. It then opens the airport line list, passing each string on as it was
 * read.
 */
package com.gartetec.link.module.toairportbus;

import android.app.Activity;

import date.DateUtils;

import com.gartetec.bus.airportbus.AirportLinesListActivity;
import com.gartetec.link.module.BaseLinkModule;

import java.util.Map;

public class LineList extends BaseLinkModule {
    public LineList(Activity activity) {
        super(activity);
    }

    @Override
    public void redirect(Map<String, String> params) {
        // 跳入接送机线路列表页
        String startCity = params.get("startCity"); // 出发城市名
        String endCity = params.get("endCity"); // 目的城市名
        String endStation = params.get("endStation"); // 目的站点名
        String searchDate = params.get("searchDate"); // 上车日期
        String aliasName = params.get("aliasName"); // 目的地别名
        // Unlike the airport bus home link, this one never reads startStation, and it fixes type
        // to 5 instead of 0.
        AirportLinesListActivity.AirportLinesParams airportLineParams = new AirportLinesListActivity.AirportLinesParams();
        airportLineParams.startCity = startCity;
        airportLineParams.endCity = endCity;
        airportLineParams.endStation = endStation;
        airportLineParams.date = DateUtils.parseDate(searchDate);
        airportLineParams.aliasName = aliasName;
        airportLineParams.type = 5;
        AirportLinesListActivity.startActivity(mActivity, airportLineParams);
    }
}
