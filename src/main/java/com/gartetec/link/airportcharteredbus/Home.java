/*
 * Launches the web view for the chartered airport bus project in the same steps as the airport bus
 * link: start page from pageIndex, 0 if values is null or empty, finishOnSuccess from needLogin,
 * and all values except needLogin copied into pageParams.
 */
package com.gartetec.link.airportcharteredbus;

import android.content.Context;
import android.support.annotation.NonNull;

import app.params.CommonStartParams;

import com.gartetec.hybrid.project.airportcharteredbus.AirportCharteredBusProject;
import com.gartetec.hybrid.ui.WebViewActivity;
import com.gartetec.link.CbdAppLink;

import app.servicetype.JsonUtils;

/**
 * 机场包车
 */
public class Home extends CbdAppLink {

    @Override
    public void redirect(@NonNull Context context) {
        AirportCharteredBusProject project;
        boolean needLoginCompletely = false;
        int pageIndex = 0;
        if (values != null && values.size() > 0) {
            pageIndex = JsonUtils.parseInt(values.get("pageIndex"));
            needLoginCompletely = JsonUtils.isTrueString(values.get("needLogin"));
            // Dropping needLogin here keeps it out of the parameters copied below.
            values.remove("needLogin");
        }
        project = new AirportCharteredBusProject();
        project.pageIndex = pageIndex;
        if (values != null && values.size() > 0) {// hybrid相关
            project.pageParams.putAll(values);
        }
        CommonStartParams startParams = new CommonStartParams(project);
        // autoStart is always set; finishOnSuccess is true only when JsonUtils.isTrueString
        // accepted the needLogin value.
        startParams.finishOnSuccess = needLoginCompletely;
        startParams.autoStart = true;
        WebViewActivity.startActivity(context, startParams);
    }

}
