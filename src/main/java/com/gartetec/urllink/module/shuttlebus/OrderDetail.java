/*
 * Reads orderSerialId from the link and opens the hybrid web view, not the main activity, on a
 * ShuttleBusProject at page index 1. The serial id is placed in the project's page parameters.
 * Login is required on both the project and the start parameters.
 */
package com.gartetec.urllink.module.shuttlebus;

import android.app.Activity;

import app.params.CommonStartParams;
import com.gartetec.hybrid.project.shuttlebus.ShuttleBusProject;
import com.gartetec.hybrid.ui.HybridWebViewActivity;
import com.gartetec.urllink.module.BaseLinkModule;

import java.util.Map;

/** 班车订单详情 */
public class OrderDetail extends BaseLinkModule {

    private String orderSerialId;

    public OrderDetail(Activity activity, String url) {
        super(activity, url);
    }

    @Override
    public void parse(Map<String, String> map) {
        // This stays null if the link has no orderSerialId.
        orderSerialId = map.get("orderSerialId");
    }

    @Override
    public void redirect() {
        ShuttleBusProject shuttleBusProject = new ShuttleBusProject();
        shuttleBusProject.pageIndex = 1;
        shuttleBusProject.pageParams.put("orderSerialId", orderSerialId);
        shuttleBusProject.needLogin = true;

        CommonStartParams startCommand = new CommonStartParams(shuttleBusProject);
        // needLogin is set here on the start parameters as well as on the project above.
        startCommand.needLogin = true;
        HybridWebViewActivity.openActivity(mActivity, startCommand);
    }
}
