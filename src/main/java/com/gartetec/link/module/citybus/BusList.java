/*
 * Opens the intercity ride line detail page in a web view. redirect checks three required values,
 * fills in a search date when none is given, then copies the values into a CustomCarProject. Its
 * page parameters use the keys startCity and endCity for the link's departCity and destCity, and
 * the result is wrapped in CommonStartParams for WebViewActivity.
 */
package com.gartetec.link.module.citybus;

import android.app.Activity;
import android.text.TextUtils;

import date.DateUtils;

import com.gartetec.projectcommon.utils.ParamValidator;
import com.gartetec.hybrid.project.custom.customcar.CustomCarProject;
import com.gartetec.hybrid.ui.WebViewActivity;
import com.gartetec.link.module.BaseLinkModule;

import app.params.CommonStartParams;

import java.util.Calendar;
import java.util.Map;

/**
 * 跳转到城际约车车次列表页
 */
public class BusList extends BaseLinkModule {

    public BusList(Activity activity) {
        super(activity);
    }

    @Override
    public void redirect(Map<String, String> params) {
        String departCity = params.get("departCity");
        String destCity = params.get("destCity");
        String searchDate = params.get("searchDate");
        String lineId = params.get("lineId");
        // departCity, destCity and lineId are all required. If any of them fails ParamValidator, the
        // link does nothing.
        if (ParamValidator.isInvalid(departCity, "departCity")
                || ParamValidator.isInvalid(destCity, "destCity")
                || ParamValidator.isInvalid(lineId, "lineId")) {
            return;
        }
        // TextUtils.isEmpty treats both null and an empty string as missing, so either one
        // triggers the default date.
        if (TextUtils.isEmpty(searchDate)) {
            // 未指定日期时，18点以后默认查询次日
            Calendar calendar = Calendar.getInstance();
            if (calendar.get(Calendar.HOUR_OF_DAY) >= 18) {
                // Example: at 18:05 the hour is 18, so one day is added; at 17:59 the hour is 17
                // and today's date is kept.
                calendar.add(Calendar.DATE, 1);
            }
            searchDate = DateUtils.formatDate(calendar.getTime());
        }
        CustomCarProject project = new CustomCarProject();
        project.pageIndex = CustomCarProject.PageIndex.LINE_DETAIL;
        project.pageParams.put("startCity", departCity);
        project.pageParams.put("endCity", destCity);
        project.pageParams.put("searchDate", searchDate);
        project.pageParams.put("lineId", lineId); // 线路
        CommonStartParams commonParams = new CommonStartParams(project);
        WebViewActivity.startActivity(mActivity, commonParams);
    }
}
