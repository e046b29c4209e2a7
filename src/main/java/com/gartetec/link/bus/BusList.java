/*
 * Builds search parameters for the bus list screen from link values and starts it only when they
 * pass isParamsValid; otherwise the link does nothing. Cities and the date use the shared keys,
 * while stations use dptStation and arrStation literals.
 */
package com.gartetec.link.bus;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import date.DateUtils;

import com.gartetec.bus.buslist.BusSearchListActivity;
import com.gartetec.link.CbdAppLink;

import app.servicetype.JsonUtils;

import java.util.Date;

/**
 * 班车列表
 */
public class BusList extends CbdAppLink {

    @Override
    public void redirect(@NonNull Context context) {
        String departCity = values.get(EXTRA_DEPART_CITY);
        String destCity = values.get(EXTRA_DEST_CITY);
        String searchDate = values.get(EXTRA_SEARCH_DATE);
        String projectType = values.get("projectType");
        String dptStation = values.get("dptStation");
        String arrStation = values.get("arrStation");
        BusSearchListActivity.SearchParams searchParams = new BusSearchListActivity.SearchParams();
        searchParams.startCity = departCity;
        searchParams.endCity = destCity;
        // Parsed with 1 given as the default argument.
        searchParams.projectType = JsonUtils.parseInt(projectType, 1);
        searchParams.startStation = dptStation;
        searchParams.endStation = arrStation;
        // 日期可能不传
        if (!TextUtils.isEmpty(searchDate)) {
            // A non-empty searchDate is parsed by DateUtils; null or empty falls to today's date
            // below.
            searchParams.date = DateUtils.parse(searchDate);
        } else {
            searchParams.date = new Date();
        }
        // Invalid params end the redirect silently, with no activity started.
        if (searchParams.isParamsValid()) {
            Intent intent = new Intent(context, BusSearchListActivity.class);
            intent.putExtra("params", searchParams);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

}
