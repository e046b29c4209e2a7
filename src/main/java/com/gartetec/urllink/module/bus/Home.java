/*
 * Opens the main activity on a new BusProject at page index 0. It reads no link parameters, so the
 * base's no-op parse is kept.
 */
package com.gartetec.urllink.module.bus;

import android.app.Activity;

import com.gartetec.bus.BusProject;
import app.params.CommonStartParams;
import com.gartetec.common.ui.homepage.MainActivity;
import com.gartetec.urllink.module.BaseLinkModule;

/** 跳转到汽车票首页 */
public class Home extends BaseLinkModule {

    public Home(Activity activity, String url) {
        super(activity, url);
    }

    @Override
    public void redirect() {
        BusProject busProject = new BusProject();
        busProject.pageIndex = 0;
        MainActivity.startActivity(mActivity, new CommonStartParams(busProject));
    }

}
