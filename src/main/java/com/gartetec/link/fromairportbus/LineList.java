/*
 * Opens the airport bus web project in WebViewActivity with the same steps as the airport bus Home
 * link: pageIndex and needLogin from the link values, the rest forwarded as page params, and
 * tabIndex fixed at 1.
 */
package com.gartetec.link.fromairportbus;

import android.content.Context;
import android.support.annotation.NonNull;

import app.params.CommonStartParams;

import com.gartetec.hybrid.project.airportbus.AirportBusProject;
import com.gartetec.hybrid.ui.WebViewActivity;
import com.gartetec.link.CbdAppLink;

import app.servicetype.JsonUtils;

/**
 * 到达地机场巴士列表
 */
public class LineList extends CbdAppLink {

    @Override public void redirect(@NonNull Context context) {
        int pageIndex = 0;
        boolean needLogin = false;
        if (values != null && values.size() > 0) {
            pageIndex = JsonUtils.parseInt(values.get("pageIndex"));
            needLogin = JsonUtils.isTrueString(values.get("needLogin"));
            // needLogin goes to finishOnSuccess, not to the page, so it is dropped from values
            // before they are copied.
            values.remove("needLogin");
        }
        AirportBusProject project = new AirportBusProject();
        project.pageIndex = pageIndex;
        if (values != null && values.size() > 0) {
            project.pageParams.putAll(values);
        }
        // Written last, so a tabIndex from the link is overwritten with 1.
        project.pageParams.put("tabIndex", "1");
        CommonStartParams startParams = new CommonStartParams(project);
        startParams.finishOnSuccess = needLogin;
        startParams.autoStart = true;
        WebViewActivity.startActivity(context, startParams);
    }
}
