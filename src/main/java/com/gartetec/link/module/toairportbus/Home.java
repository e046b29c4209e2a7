/*
 * Deep-link handler for the airport bus screen, which takes one of two paths. Without a start city
 * it opens the screen with a fixed 0. Otherwise it fills AirportBusParams from the city, station,
 * date and alias values and opens that search directly.
 */
package com.gartetec.link.module.toairportbus;

import android.app.Activity;
import android.text.TextUtils;

import date.DateUtils;

import com.gartetec.bus.airportbus.AirportBusActivity;
import com.gartetec.bus.airportbus.AirportBusParams;
import com.gartetec.link.module.BaseLinkModule;

import java.util.Map;

public class Home extends BaseLinkModule {
    public Home(Activity activity) {
        super(activity);
    }

    @Override
    public void redirect(Map<String, String> params) {
        // 跳入接送机首页
        String startCity = params.get("startCity"); // 出发城市名
        // TextUtils.isEmpty treats a missing startCity and an empty one alike, so a link such as
        // startCity= takes the plain path and the other keys are never read.
        if (TextUtils.isEmpty(startCity)) {
            AirportBusActivity.startActivity(mActivity, 0);
        } else {
            String startStation = params.get("startStation"); // 起始站点
            String endCity = params.get("endCity"); // 目的城市名
            String endStation = params.get("endStation"); // 目的地站点
            String searchDate = params.get("searchDate"); // 上车日期
            String aliasName = params.get("aliasName"); // 目的地别名
            AirportBusParams airportBusParams = new AirportBusParams();
            // type 0 and the trailing false passed to startActivity are both fixed for this link.
            airportBusParams.type = 0;
            airportBusParams.startCity = startCity;
            airportBusParams.startStation = startStation;
            airportBusParams.endCity = endCity;
            airportBusParams.endStation = endStation;
            airportBusParams.date = DateUtils.parseDate(searchDate);
            airportBusParams.aliasName = aliasName;
            AirportBusActivity.startActivity(mActivity, airportBusParams, false);
        }
    }
}
