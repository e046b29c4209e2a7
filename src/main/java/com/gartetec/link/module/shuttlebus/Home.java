/*
 * Deep-link handler that ignores its parameters and opens the shuttle-bus hybrid project in
 * WebViewActivity at its HOME page index.
 */
package com.gartetec.link.module.shuttlebus;

import android.app.Activity;

import com.gartetec.hybrid.project.shuttlebus.ShuttleBusProject;
import com.gartetec.hybrid.ui.WebViewActivity;
import com.gartetec.link.module.BaseLinkModule;

import app.params.CommonStartParams;

import java.util.Map;

public class Home extends BaseLinkModule {
    public Home(Activity activity) {
        super(activity);
    }

    @Override
    public void redirect(Map<String, String> params) {
        // 跳入接送机首页
        ShuttleBusProject project = new ShuttleBusProject();
        // Unlike the chartered-bus link, no link parameters are copied into the project, so this
        // link can reach only the home page.
        project.pageIndex = ShuttleBusProject.PageIndex.HOME;
        WebViewActivity.startActivity(mActivity, new CommonStartParams(project));
    }
}
