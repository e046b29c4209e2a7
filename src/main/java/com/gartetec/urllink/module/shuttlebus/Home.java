/*
 * Opens the main activity on a new ShuttleBusProject at page index 0. It reads no link parameters,
 * so the inherited no-op parse hook stays in effect.
 */
package com.gartetec.urllink.module.shuttlebus;

import android.app.Activity;

import app.params.CommonStartParams;
import com.gartetec.common.ui.homepage.MainActivity;
import com.gartetec.hybrid.project.shuttlebus.ShuttleBusProject;
import com.gartetec.urllink.module.BaseLinkModule;

/** 跳转到班车首页 */
public class Home extends BaseLinkModule {

    public Home(Activity activity, String url) {
        super(activity, url);
    }

    @Override
    public void redirect() {
        ShuttleBusProject shuttleBusProject = new ShuttleBusProject();
        shuttleBusProject.pageIndex = 0;
        MainActivity.startActivity(mActivity, new CommonStartParams(shuttleBusProject));
    }
}
