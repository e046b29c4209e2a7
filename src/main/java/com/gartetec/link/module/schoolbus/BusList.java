/*
 * Deep-link handler that copies city, station and date values from the link into bus search
 * parameters and opens the bus search list with its filter hidden.
 */
package com.gartetec.link.module.schoolbus;

import android.app.Activity;

import date.DateUtils;

import com.gartetec.bus.buslist.BusSearchListActivity;
import com.gartetec.link.module.BaseLinkModule;

import java.util.Map;

public class BusList extends BaseLinkModule {
    public BusList(Activity activity) {
        super(activity);
    }

    @Override
    public void redirect(Map<String, String> params) {
        String departCity = params.get("departCity"); // 始发城市名
        String dptStation = params.get("dptStation"); // 出发地站点
        String destCity = params.get("destCity"); // 目的城市名
        String searchDate = params.get("searchDate"); // 乘车日期
        String arrStation = params.get("arrStation"); // 目的地站点

        // The four city and station strings are passed through as read, so a missing key leaves
        // that field null; only searchDate is converted, through DateUtils.parseDate.
        BusSearchListActivity.BusSearchParams searchParams = new BusSearchListActivity.BusSearchParams();
        searchParams.departCity = departCity;
        searchParams.dptStation = dptStation;
        searchParams.destCity = destCity;
        searchParams.arrStation = arrStation;
        searchParams.date = DateUtils.parseDate(searchDate);
        // type is fixed to 4 for this link, while the airport line list link fixes its own type to
        // 5.
        searchParams.type = 4;
        searchParams.showFilter = false;
        BusSearchListActivity.startActivity(mActivity, searchParams);
    }
}
