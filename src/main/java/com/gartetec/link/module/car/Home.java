/*
 * Opens the car home screen from a link, passing only the module's activity to
 * CarActivity.startActivity and ignoring all query parameters.
 */
package com.gartetec.link.module.car;

import android.app.Activity;

import com.gartetec.car.CarActivity;
import com.gartetec.link.module.BaseLinkModule;

import java.util.Map;

/**
 * 打开汽车首页
 */
public class Home extends BaseLinkModule {
    public Home(Activity activity) {
        super(activity);
    }

    @Override
    public void redirect(Map<String, String> queryParams) {
        CarActivity.startActivity(mActivity);
    }
}
