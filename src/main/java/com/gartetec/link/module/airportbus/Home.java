/*
 * Opens the airport bus home screen from a link; all query parameters are ignored and only the
 * module's activity is passed to AirportBusActivity.startActivity.
 */
package com.gartetec.link.module.airportbus;

import android.app.Activity;

import com.gartetec.bus.airportbus.AirportBusActivity;
import com.gartetec.link.module.BaseLinkModule;

import java.util.Map;

/**
 * 打开机场大巴首页
 */
public class Home extends BaseLinkModule {
    public Home(Activity activity) {
        super(activity);
    }

    @Override
    public void redirect(Map<String, String> queryParams) {
        AirportBusActivity.startActivity(mActivity);
    }
}
