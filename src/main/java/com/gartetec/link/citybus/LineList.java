/*
 * Opens the custom car web project on its line list page for the route from departCity to
 * destCity, which must both pass checkNotEmpty.
 */
package com.gartetec.link.citybus;

import android.content.Context;
import android.support.annotation.NonNull;

import app.params.CommonStartParams;

import app.util.FormValidator;

import com.gartetec.hybrid.project.customcar.CustomCarProject;
import com.gartetec.hybrid.ui.WebViewActivity;
import com.gartetec.link.CbdAppLink;

/**
 * 公交 - 线路列表
 */
public class LineList extends CbdAppLink {

    @Override public void redirect(@NonNull Context context) {
        String departCity = values.get("departCity");
        String destCity = values.get("destCity");
        String searchDate = values.get("searchDate");
        // A true result from either check stops the redirect before any project is built.
        if (FormValidator.checkNotEmpty(departCity, "departCity")
                || FormValidator.checkNotEmpty(destCity, "destCity")) {
            return;
        }
        CustomCarProject project = new CustomCarProject();
        project.pageIndex = CustomCarProject.PageIndex.LINE_LIST;
        project.pageParams.put("startCity", departCity);
        project.pageParams.put("endCity", destCity);
        // searchDate is not checked, so it is put even when null or empty, unlike BusList, which
        // fills in a default date.
        project.pageParams.put("searchDate", searchDate);
        CommonStartParams startParams = new CommonStartParams(project);
        startParams.autoStart = true;
        WebViewActivity.startActivity(context, startParams);
    }
}
