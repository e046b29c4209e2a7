/*
 * Opens the custom chartered bus web project in WebViewActivity at the link's pageIndex, copying
 * all link values into page params and setting finishOnSuccess from needLogin.
 */
package com.gartetec.link.customcharteredbus;

import android.content.Context;
import android.support.annotation.NonNull;

import app.params.CommonStartParams;

import com.gartetec.hybrid.project.customcharateredbus.CustomCharteredBusProject;
import com.gartetec.hybrid.ui.WebViewActivity;
import com.gartetec.link.CbdAppLink;

import app.servicetype.JsonUtils;

/**
 * 定制包车首页
 */
public class Home extends CbdAppLink {

    @Override public void redirect(@NonNull Context context) {
        CustomCharteredBusProject project = new CustomCharteredBusProject();
        project.pageIndex = JsonUtils.parseInt(values.get("pageIndex"));
        // needLogin is not removed here, so unlike the other Home links it is copied into page
        // params along with pageIndex.
        if (values.size() > 0) {
            project.pageParams.putAll(values);
        }
        CommonStartParams startParams = new CommonStartParams(project);
        startParams.finishOnSuccess = JsonUtils.isTrueString(values.get("needLogin"));
        startParams.autoStart = true;
        WebViewActivity.startActivity(context, startParams);
    }
}
