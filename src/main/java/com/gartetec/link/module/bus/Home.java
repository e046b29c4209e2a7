/*
 * Opens the main screen with bus parameters at page index 0; the link's parameter map is not read.
 */
package com.gartetec.link.module.bus;

import android.app.Activity;

import com.gartetec.bus.BusParams;
import com.gartetec.link.module.BaseLinkModule;
import com.gartetec.main.homepage.MainActivity;

import app.params.CommonStartParams;

import java.util.Map;

/**
 * 跳转到汽车票首页
 */
public class Home extends BaseLinkModule {

    public Home(Activity activity) {
        super(activity);
    }

    @Override public void redirect(Map<String, String> params) {
        BusParams busParams = new BusParams();
        // The page index is assigned before the params are wrapped, since CommonStartParams
        // receives the already configured object.
        busParams.pageIndex = 0;
        MainActivity.startActivity(mActivity, new CommonStartParams(busParams));
    }
}
