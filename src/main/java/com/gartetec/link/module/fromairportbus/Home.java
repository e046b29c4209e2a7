/*
 * Opens the airport bus screen from a link. Without a start city it opens the screen with the
 * fixed argument 1. With one, it builds AirportBusParams from the route, date and alias in the
 * link and starts the screen with them.
 */
package com.gartetec.link.module.fromairportbus;

import android.app.Activity;
import android.text.TextUtils;

import date.DateUtils;

import com.gartetec.bus.airportbus.AirportBusActivity;
import com.gartetec.bus.airportbus.AirportBusParams;
import com.gartetec.link.module.BaseLinkModule;

import java.util.Map;

/**
 * 首页自由联运
 */
public class Home extends BaseLinkModule {

    public Home(Activity activity) {
        super(activity);
    }

    @Override public void redirect(Map<String, String> params) {
        String startCity = params.get("startCity");
        // An empty or absent startCity selects the plain start, and none of the other keys are
        // read in that case.
        if(TextUtils.isEmpty(startCity)) {
            AirportBusActivity.startActivity(mActivity, 1);
        } else {
            String startStation = params.get("startStation");
            String endCity = params.get("endCity");
            String endStation = params.get("endStation");
            String searchDate = params.get("searchDate");
            String aliasName = params.get("aliasName");

            AirportBusParams airportBusParams = new AirportBusParams();
            airportBusParams.type = 1;
            airportBusParams.startCity = startCity;
            airportBusParams.startStation = startStation;
            airportBusParams.endCity = endCity;
            airportBusParams.endStation = endStation;
            // The date string goes through DateUtils.parseDate; the other route fields are copied
            // unchanged and are null when their keys are absent.
            airportBusParams.searchDate = DateUtils.parseDate(searchDate);
            airportBusParams.aliasName = aliasName;
            AirportBusActivity.startActivity(mActivity, airportBusParams, false);
        }



    }
}
