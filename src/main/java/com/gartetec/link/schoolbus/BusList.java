/*
 * Builds bus search criteria from the link's departure, destination and date values. It opens the
 * search result list only when the criteria pass isParamsValid.
 */
package com.gartetec.link.schoolbus;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import date.DateUtils;

import com.gartetec.bus.buslist.BusSearchListActivity;
import com.gartetec.link.CbdAppLink;

/**
 * 校车搜索页
 */
public class BusList extends CbdAppLink {

    @Override
    public void redirect(@NonNull Context context) {
        String departCity = values.get("departCity");
        String departStation = values.get("departStation");
        String destCity = values.get("destCity");
        String destStation = values.get("destStation");
        String searchDate = values.get("searchDate");

        BusSearchListActivity.SearchParams params = new BusSearchListActivity.SearchParams();
        params.startCity = departCity;
        params.startStation = departStation;
        params.endCity = destCity;
        params.endStation = destStation;
        // The searchDate text is converted by DateUtils.parseDate. The converted value is checked
        // together with the other fields by isParamsValid below.
        params.date = DateUtils.parseDate(searchDate);
        // projectType is fixed at 4 for every search started from this link.
        params.projectType = 4;

        // When validation fails, no activity starts and nothing is shown, so the link has no
        // visible effect.
        if (params.isParamsValid()) {
            Intent intent = new Intent(context, BusSearchListActivity.class);
            intent.putExtra("params", params);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

    }

}
