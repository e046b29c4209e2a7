/*
 * Opens the custom car web project in WebViewActivity at the pageIndex from the link, forwarding
 * the remaining link values as page params.
 */
package com.gartetec.link.customcar;

import android.content.Context;
import android.support.annotation.NonNull;

import app.params.CommonStartParams;

import com.gartetec.hybrid.project.customcar.CustomCarProject;
import com.gartetec.hybrid.ui.WebViewActivity;
import com.gartetec.link.CbdAppLink;

import app.servicetype.JsonUtils;

/**
 * 包车首页
 */
public class Home extends CbdAppLink {

    @Override public void redirect(@NonNull Context context) {
        int pageIndex = 0;
        boolean needLogin = false;
        if (values != null && values.size() > 0) {
            pageIndex = JsonUtils.parseInt(values.get("pageIndex"));
            needLogin = JsonUtils.isTrueString(values.get("needLogin"));
            // Removed before the copy below so needLogin does not reach the page params; pageIndex
            // stays in and is forwarded.
            values.remove("needLogin");
        }
        CustomCarProject project = new CustomCarProject();
        project.pageIndex = pageIndex;
        if (values != null && values.size() > 0) {
            project.pageParams.putAll(values);
        }
        CommonStartParams startParams = new CommonStartParams(project);
        // finishOnSuccess takes the needLogin flag; with no values both defaults hold, page 0 and
        // false.
        startParams.finishOnSuccess = needLogin;
        startParams.autoStart = true;
        WebViewActivity.startActivity(context, startParams);
    }
}
