/*
 * Opens the school bus home screen with whatever departure, destination and date values the link
 * carries, packed into a SearchParams extra.
 */
package com.gartetec.link.schoolbus;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import app.params.SearchParams;

import com.gartetec.bus.schoolbus.SchoolBusActivity;
import com.gartetec.link.CbdAppLink;

/**
 * 校车首页.
 */
public class Home extends CbdAppLink {

    @Override
    public void redirect(@NonNull Context context) {
        String departCity = values.get("departCity");
        String departStation = values.get("departStation");
        String destCity = values.get("destCity");
        String destStation = values.get("destStation");
        String searchDate = values.get("searchDate");

        // Unlike BusList, nothing is validated here. The raw strings go straight into
        // SearchParams, and the screen opens whatever they hold.
        SearchParams params = new SearchParams(departCity, departStation, destCity, destStation, searchDate);
        Intent intent = new Intent(context, SchoolBusActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("params", params);
        context.startActivity(intent);
    }

}
