/*
 * Opens the airport bus web project in WebViewActivity at the link's pageIndex, forwarding link
 * values other than needLogin as page params and forcing tabIndex to 1.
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
 * 机场巴士首页
 */
public class Home extends CbdAppLink {

    @Override public void redirect(@NonNull Context context) {
        int pageIndex = 0;
        boolean needLogin = false;
        if (values != null && values.size() > 0) {
            pageIndex = JsonUtils.parseInt(values.get("pageIndex"));
            needLogin = JsonUtils.isTrueString(values.get("needLogin"));
            // Removed before the copy so needLogin is not forwarded; if it was the only value, the
            // map is left empty and the copy is skipped.
            values.remove("needLogin");
        }
        AirportBusProject project = new AirportBusProject();
        project.pageIndex = pageIndex;
        if (values != null && values.size() > 0) {
            project.pageParams.putAll(values);
        }
        // Put after putAll, so it replaces any tabIndex the link carried.
        project.pageParams.put("tabIndex", "1");
        CommonStartParams startParams = new CommonStartParams(project);
        startParams.finishOnSuccess = needLogin;
        startParams.autoStart = true;
        WebViewActivity.startActivity(context, startParams);
    }
}
