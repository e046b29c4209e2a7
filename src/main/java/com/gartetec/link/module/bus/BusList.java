/*
 * Opens the bus search result list for a departure city, destination city and date taken from the
 * link's parameters.
 */
package com.gartetec.link.module.bus;

import android.app.Activity;

import date.DateUtils;

import com.gartetec.bus.buslist.BusSearchListActivity;
import com.gartetec.link.module.BaseLinkModule;

import java.util.Map;

/**
 * 跳转到汽车票车次列表集合页
 */
public class BusList extends BaseLinkModule {

    public BusList(Activity activity) {
        super(activity);
    }

    @Override public void redirect(Map<String, String> params) {
        String departCity = params.get("departCity");
        String destCity = params.get("destCity");
        // No value is validated here; a missing key yields null, which goes straight into the
        // search parameters.
        String searchDate = params.get("searchDate");

        BusSearchListActivity.BusSearchParams busSearchParams = new BusSearchListActivity.BusSearchParams();
        busSearchParams.departCity = departCity;
        busSearchParams.destCity = destCity;
        // type is fixed at 1 for every link opened here.
        busSearchParams.type = 1;
        busSearchParams.searchDate = DateUtils.parseDate(searchDate);
        BusSearchListActivity.startActivity(mActivity, busSearchParams);
    }

}
