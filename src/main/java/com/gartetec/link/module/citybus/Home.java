/*
 * Opens the intercity ride home page in a web view, passing the link's departure city, destination
 * city and date as startCity, endCity and searchDate.
 */
package com.gartetec.link.module.citybus;

import android.app.Activity;

import com.gartetec.hybrid.project.custom.customcar.CustomCarProject;
import com.gartetec.hybrid.ui.WebViewActivity;
import com.gartetec.link.module.BaseLinkModule;

import app.params.CommonStartParams;

import java.util.Map;

/**
 * 跳转到城际约车首页
 */
public class Home extends BaseLinkModule {
    public Home(Activity activity) {
        super(activity);
    }

    @Override
    public void redirect(Map<String, String> params) {
        String departCity = params.get("departCity");
        String destCity = params.get("destCity");
        // Unlike the line list and bus list links, nothing is validated or defaulted here; absent
        // keys are passed on as null.
        String searchDate = params.get("searchDate");
        CustomCarProject project = new CustomCarProject();
        project.pageIndex = CustomCarProject.PageIndex.HOME;
        project.pageParams.put("startCity", departCity);
        project.pageParams.put("endCity", destCity);
        project.pageParams.put("searchDate", searchDate);
        WebViewActivity.startActivity(mActivity, new CommonStartParams(project));
    }
}
