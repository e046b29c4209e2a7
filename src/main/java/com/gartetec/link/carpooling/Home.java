/*
 * Opens the carpooling web project in WebViewActivity, taking pageIndex and needLogin from the
 * link values and forwarding the other values as page params.
 */
package com.gartetec.link.carpooling;

import android.content.Context;
import android.support.annotation.NonNull;

import app.params.CommonStartParams;

import com.gartetec.hybrid.project.carpooling.CarPoolingProject;
import com.gartetec.hybrid.ui.WebViewActivity;
import com.gartetec.link.CbdAppLink;

import app.servicetype.JsonUtils;

/**
 * 拼车
 */
public class Home extends CbdAppLink {

    @Override public void redirect(@NonNull Context context) {
        int pageIndex = 0;
        boolean needLogin = false;
        if (values != null && values.size() > 0) {
            pageIndex = JsonUtils.parseInt(values.get("pageIndex"));
            needLogin = JsonUtils.isTrueString(values.get("needLogin"));
            // needLogin is removed before the copy below so it is not forwarded as a page param;
            // pageIndex stays in values and is forwarded.
            values.remove("needLogin");
        }
        CarPoolingProject project = new CarPoolingProject();
        project.pageIndex = pageIndex;
        // Checked again because the removal can empty the map, for example for a link that carried
        // only needLogin.
        if (values != null && values.size() > 0) {
            project.pageParams.putAll(values);
        }
        CommonStartParams startParams = new CommonStartParams(project);
        startParams.finishOnSuccess = needLogin;
        startParams.autoStart = true;
        WebViewActivity.startActivity(context, startParams);
    }
}
