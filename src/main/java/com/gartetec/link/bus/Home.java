/*
 * Opens the main screen on page 0 for the bus project, passing depart city, destination city and
 * search date from the link through common start params.
 */
package com.gartetec.link.bus;

import android.content.Context;
import android.support.annotation.NonNull;

import app.params.CommonStartParams;

import com.gartetec.bus.BusProject;
import com.gartetec.link.CbdAppLink;
import com.gartetec.main.homepage.MainActivity;

/**
 * 班车主页
 */
public class Home extends CbdAppLink {

    @Override
    public void redirect(@NonNull Context context) {
        String departCity = values.get(EXTRA_DEPART_CITY);
        String destCity = values.get(EXTRA_DEST_CITY);
        String searchDate = values.get(EXTRA_SEARCH_DATE);
        BusProject busProject = new BusProject();
        busProject.pageIndex = 0;
        CommonStartParams startParams = new CommonStartParams(busProject);
        startParams.common.startParams.startCity = departCity;
        startParams.common.startParams.endCity = destCity;
        // The date goes on as the raw string, unlike the bus list link, which parses it to a Date.
        startParams.common.startParams.searchDate = searchDate;
        MainActivity.startActivityFromAppLink(context, startParams);
    }

}
