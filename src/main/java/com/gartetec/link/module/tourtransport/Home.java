/*
 * Deep-link handler that opens the travel-traffic hybrid page. pageIndex and needLogin are read
 * from the link, and needLogin is removed from the map. The remaining entries become page
 * parameters before WebViewActivity starts.
 */
package com.gartetec.link.module.tourtransport;

import android.app.Activity;

import com.gartetec.hybrid.project.traveltraffic.TravelTrafficProject;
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
        int pageIndex = 0;
        boolean needLogin = false;
        // A null or empty map keeps the defaults, page index 0 and finishOnSuccess false.
        if (params != null && params.size() > 0) {
            pageIndex = JsonUtils.parseInt(params.get("pageIndex"));
            needLogin = JsonUtils.isTrue(params.get("needLogin"));
            // Removing needLogin changes the caller's own map, so needLogin is not copied into
            // pageParams; pageIndex stays in the map and is copied.
            params.remove("needLogin");
        }
        TravelTrafficProject project = new TravelTrafficProject();
        project.pageIndex = pageIndex;
        if (params != null && params.size() > 0) {
            project.pageParams.putAll(params);
        }
        CommonStartParams commonParams = new CommonStartParams(project);
        commonParams.finishOnSuccess = needLogin;
        WebViewActivity.startActivity(mActivity, commonParams);
    }
}
