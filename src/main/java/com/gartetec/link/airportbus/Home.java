/*
 * Opens the web view for the airport bus project from link values. pageIndex picks the start page,
 * 0 when values is null or empty. needLogin sets finishOnSuccess and is stripped out, and the
 * other entries go on as page parameters.
 */
package com.gartetec.link.airportbus;

import android.content.Context;
import android.support.annotation.NonNull;

import app.params.CommonStartParams;

import com.gartetec.hybrid.project.airportbus.AirportBusProject;
import com.gartetec.hybrid.ui.WebViewActivity;
import com.gartetec.link.CbdAppLink;

import app.servicetype.JsonUtils;

/**
 * 机场大巴主页
 */
public class Home extends CbdAppLink {

    @Override
    public void redirect(@NonNull Context context) {
        AirportBusProject project = null;
        boolean needLoginCompletely = false;
        int pageIndex = 0;
        if (values != null && values.size() > 0) {
            pageIndex = JsonUtils.parseInt(values.get("pageIndex"));
            needLoginCompletely = JsonUtils.isTrueString(values.get("needLogin"));
            // Removed so the login flag is not forwarded into pageParams.
            values.remove("needLogin");
        }
        project = new AirportBusProject();
        project.pageIndex = pageIndex;
        // Checked again after the removal: values holding only needLogin is now empty, so no page
        // parameters are copied.
        if (values != null && values.size() > 0) {// hybrid相关
            project.pageParams.putAll(values);
        }
        CommonStartParams startParams = new CommonStartParams(project);
        startParams.finishOnSuccess = needLoginCompletely;
        startParams.autoStart = true;
        WebViewActivity.startActivity(context, startParams);
    }

}
