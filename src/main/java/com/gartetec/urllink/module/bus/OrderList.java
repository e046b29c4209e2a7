/*
 * Opens the main activity on a BusProject with page index 101, order fragment type "1" and
 * backToCloseWhenLoginCanceled set to true. It reads no link parameters.
 */
package com.gartetec.urllink.module.bus;

import android.app.Activity;

import com.gartetec.bus.BusProject;
import app.params.CommonStartParams;
import com.gartetec.common.ui.homepage.MainActivity;
import com.gartetec.urllink.module.BaseLinkModule;

/** 订单列表 */
public class OrderList extends BaseLinkModule {

    public OrderList(Activity activity, String url) {
        super(activity, url);
    }

    @Override
    public void redirect() {
        BusProject busProject = new BusProject();
        busProject.pageIndex = 101;
        busProject.projectTypeOfOrderFragment = "1";
        busProject.backToCloseWhenLoginCanceled = true;

        MainActivity.startActivity(mActivity, new CommonStartParams(busProject));
    }
}
