/*
 * Opens the main activity on a CarProject with page index 101, order fragment type "2" and
 * backToCloseWhenLoginCanceled set to true. It reads no link parameters.
 */
package com.gartetec.urllink.module.car;

import android.app.Activity;

import com.gartetec.car.CarProject;
import app.params.CommonStartParams;
import com.gartetec.common.ui.homepage.MainActivity;
import com.gartetec.urllink.module.BaseLinkModule;

/** 包车订单列表 */
public class OrderList extends BaseLinkModule {

    public OrderList(Activity activity, String url) {
        super(activity, url);
    }

    @Override
    public void redirect() {
        CarProject carProject = new CarProject();
        carProject.pageIndex = 101;
        carProject.projectTypeOfOrderFragment = "2";
        carProject.backToCloseWhenLoginCanceled = true;
        MainActivity.startActivity(mActivity, new CommonStartParams(carProject));
    }
}
