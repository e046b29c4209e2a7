/*
 * Opens the intercity ride line list page in a web view for a departure and destination city, with
 * an optional search date.
 */
package com.gartetec.link.module.citybus;

import android.app.Activity;

import com.gartetec.projectcommon.utils.ParamValidator;
import com.gartetec.hybrid.project.custom.customcar.CustomCarProject;
import com.gartetec.hybrid.ui.WebViewActivity;
import com.gartetec.link.module.BaseLinkModule;

import app.params.CommonStartParams;

import java.util.Map;

/**
 * 跳转到城际约车出行线路
 */
public class LineList extends BaseLinkModule {

    public LineList(Activity activity) {
        super(activity);
    }

    @Override
    public void redirect(Map<String, String> params) {
        String departCity = params.get("departCity");
        String destCity = params.get("destCity");
        String searchDate = params.get("searchDate");

        // Both cities are required: if ParamValidator rejects either one, redirect returns before
        // any screen is started. searchDate is not checked and may be null.
        if (ParamValidator.isInvalid(departCity, "departCity")
                || ParamValidator.isInvalid(destCity, "destCity")) {
            return;
        }
        CustomCarProject project = new CustomCarProject();
        project.pageIndex = CustomCarProject.PageIndex.LINE_LIST;
        // The link's departCity and destCity are renamed to the startCity and endCity keys that
        // the page parameters use.
        project.pageParams.put("startCity", departCity);
        project.pageParams.put("endCity", destCity);
        project.pageParams.put("searchDate", searchDate);
        WebViewActivity.startActivity(mActivity, new CommonStartParams(project));
    }
}
