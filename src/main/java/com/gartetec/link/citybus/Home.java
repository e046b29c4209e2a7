/*
 * Opens the custom car web project on its home page, passing any of departCity, destCity and
 * searchDate that are present. Nothing is required, so a link with no values still opens the home
 * page.
 */
package com.gartetec.link.citybus;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import app.params.CommonStartParams;

import com.gartetec.hybrid.project.customcar.CustomCarProject;
import com.gartetec.hybrid.ui.WebViewActivity;
import com.gartetec.link.CbdAppLink;

/**
 * 公交 - 公交首页
 */
public class Home extends CbdAppLink {

    @Override public void redirect(@NonNull Context context) {
        String departCity = values.get("departCity");
        String destCity = values.get("destCity");
        String searchDate = values.get("searchDate");
        CustomCarProject project = new CustomCarProject();
        project.pageIndex = CustomCarProject.PageIndex.HOME;
        // Only non-empty values are put, so the page gets no startCity key at all rather than an
        // empty one; departCity becomes startCity and destCity becomes endCity.
        if (!TextUtils.isEmpty(departCity)) {
            project.pageParams.put("startCity", departCity);
        }
        if (!TextUtils.isEmpty(destCity)) {
            project.pageParams.put("endCity", destCity);
        }
        if (!TextUtils.isEmpty(searchDate)) {
            project.pageParams.put("searchDate", searchDate);
        }
        CommonStartParams startParams = new CommonStartParams(project);
        startParams.autoStart = true;
        WebViewActivity.startActivity(context, startParams);
    }
}
