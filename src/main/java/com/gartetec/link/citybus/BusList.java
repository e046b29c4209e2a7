/*
 * Opens the custom car web project on its line detail page for one line, requiring departCity,
 * destCity and lineId and filling in a default searchDate when the link has none. The link's
 * departCity and destCity are passed to the page as startCity and endCity.
 */
package com.gartetec.link.citybus;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import app.params.CommonStartParams;

import date.DateUtils;

import app.util.FormValidator;

import com.gartetec.hybrid.project.customcar.CustomCarProject;
import com.gartetec.hybrid.ui.WebViewActivity;
import com.gartetec.link.CbdAppLink;

import java.util.Calendar;

/**
 * 公交 - 公交车列表
 */
public class BusList extends CbdAppLink {

    @Override public void redirect(@NonNull Context context) {
        String departCity = values.get("departCity");
        String destCity = values.get("destCity");
        String searchDate = values.get("searchDate");
        String lineId = values.get("lineId");
        // Any true result from checkNotEmpty stops the redirect; the || short-circuits, so later
        // keys are not checked once one fails.
        if (FormValidator.checkNotEmpty(departCity, "departCity")
                || FormValidator.checkNotEmpty(destCity, "destCity")
                || FormValidator.checkNotEmpty(lineId, "lineId")) {
            return;
        }
        if (TextUtils.isEmpty(searchDate)) {
            Calendar calendar = Calendar.getInstance();
            // From 18:00 local time on, the default date is tomorrow: at 19:30 on the last day of
            // a month, add rolls the calendar over to the 1st of the next month.
            if (calendar.get(Calendar.HOUR_OF_DAY) >= 18) {
                calendar.add(Calendar.DATE, 1);
            }
            searchDate = DateUtils.formatDate(calendar.getTime());
        }
        CustomCarProject project = new CustomCarProject();
        // Page 2 of CustomCarProject, the line detail, lists the line's buses; the city bus Home
        // uses 0 and LineList uses 1.
        project.pageIndex = CustomCarProject.PageIndex.LINE_DETAIL;
        project.pageParams.put("startCity", departCity);
        project.pageParams.put("endCity", destCity);
        project.pageParams.put("searchDate", searchDate);
        project.pageParams.put("lineId", lineId);
        CommonStartParams startParams = new CommonStartParams(project);
        startParams.autoStart = true;
        WebViewActivity.startActivity(context, startParams);
    }
}
