/*
 * Opens the main activity on a new CarProject at page index 0. It reads no link parameters, so the
 * base's no-op parse is kept.
 */
package com.gartetec.urllink.module.car;

import android.app.Activity;

import com.gartetec.car.CarProject;
import app.params.CommonStartParams;
import com.gartetec.common.ui.homepage.MainActivity;
import com.gartetec.urllink.module.BaseLinkModule;

/** 跳转到包车首页 */
public class Home extends BaseLinkModule {

    public Home(Activity activity, String url) {
        super(activity, url);
    }

    @Override
    public void redirect() {
        CarProject carProject = new CarProject();
        carProject.pageIndex = 0;
        MainActivity.startActivity(mActivity, new CommonStartParams(carProject));
    }
}
