/*
 * Opens the main activity on a ShuttleBusProject with page index 101 and order fragment type "3".
 * Unlike the bus and car order lists, it leaves backToCloseWhenLoginCanceled at its default.
 */
package com.gartetec.urllink.module.shuttlebus;

import android.app.Activity;

import app.params.CommonStartParams;
import com.gartetec.common.ui.homepage.MainActivity;
import com.gartetec.hybrid.project.shuttlebus.ShuttleBusProject;
import com.gartetec.urllink.module.BaseLinkModule;

/** 班车订单列表 */
public class OrderList extends BaseLinkModule {

    public OrderList(Activity activity, String url) {
        super(activity, url);
    }

    @Override
    public void redirect() {
        ShuttleBusProject shuttleBusProject = new ShuttleBusProject();
        shuttleBusProject.pageIndex = 101;
        shuttleBusProject.projectTypeOfOrderFragment = "3";

        MainActivity.startActivity(mActivity, new CommonStartParams(shuttleBusProject));
    }
}
