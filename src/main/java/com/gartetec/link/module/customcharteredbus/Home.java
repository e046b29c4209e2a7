/*
 * Opens the chartered bus tour page in a web view, forwarding every link parameter as a page
 * parameter.
 */
package com.gartetec.link.module.customcharteredbus;

import android.app.Activity;

import com.gartetec.hybrid.project.custom.customcharateredbus.CustomCharteredBusProject;
import com.gartetec.hybrid.ui.WebViewActivity;
import com.gartetec.link.module.BaseLinkModule;
import com.gartetec.projectcommon.webservice.JsonUtils;

import app.params.CommonStartParams;

import java.util.Map;

/**
 * 包车游
 */
public class Home extends BaseLinkModule {

    public Home(Activity activity) {
        super(activity);
    }

    @Override
    public void redirect(Map<String, String> params) {
        CustomCharteredBusProject project = new CustomCharteredBusProject();
        // The page to show comes from the pageIndex entry, which JsonUtils.parseInt converts to an
        // int.
        project.pageIndex = JsonUtils.parseInt(params.get(EXTRA_PAGE_INDEX));
        if (params != null && params.size() > 0) {
            // All entries, including pageIndex and needLogin themselves, are copied into
            // pageParams.
            project.pageParams.putAll(params);
        }
        CommonStartParams commonParams = new CommonStartParams(project);
        // A needLogin value that JsonUtils.isTrue accepts sets finishOnSuccess on the start
        // parameters.
        commonParams.finishOnSuccess = JsonUtils.isTrue(params.get(EXTRA_NEED_LOGIN));
        WebViewActivity.startActivity(mActivity, commonParams);
    }
}
