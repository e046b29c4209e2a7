/*
 * Deep-link handler that forwards the link's parameter map to a hybrid web page. pageIndex selects
 * the page and needLogin sets finishOnSuccess. The entries are copied into the project's page
 * parameters, and WebViewActivity is then started with the project.
 */
package com.gartetec.link.module.opcharteredbus;

import android.app.Activity;

import com.gartetec.hybrid.project.custom.opcharteredbus.OPCharteredBusProject;
import com.gartetec.hybrid.ui.WebViewActivity;
import com.gartetec.link.module.BaseLinkModule;
import com.gartetec.projectcommon.webservice.JsonUtils;

import app.params.CommonStartParams;

import java.util.Map;

public class Home extends BaseLinkModule {
    public Home(Activity activity) {
        super(activity);
    }

    @Override
    public void redirect(Map<String, String> params) {
        OPCharteredBusProject project = new OPCharteredBusProject();
        project.pageIndex = JsonUtils.parseInt(params.get("pageIndex"));
        // The map is copied only when it is non-empty, and pageIndex and needLogin are copied
        // along with every other entry.
        if (params != null && params.size() > 0) {
            project.pageParams.putAll(params);
        }
        CommonStartParams commonParams = new CommonStartParams(project);
        commonParams.finishOnSuccess = JsonUtils.isTrue(params.get("needLogin"));
        WebViewActivity.startActivity(mActivity, commonParams);
    }
}
