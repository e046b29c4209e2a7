/*
 * Opens the main screen at page index 2 with a refresh flag, ignoring every link parameter.
 */
package com.gartetec.link.module.airportbus;

import android.app.Activity;

import com.gartetec.common.AllProject;
import com.gartetec.link.module.BaseLinkModule;
import com.gartetec.main.homepage.MainActivity;

import app.params.CommonStartParams;

import java.util.Map;

/**
 * 跳转到订单列表并刷新
 */
public class OrderList extends BaseLinkModule {

    public OrderList(Activity activity) {
        super(activity);
    }

    @Override
    public void redirect(Map<String, String> params) {
        AllProject request = new AllProject();
        request.pageIndex = 2;
        // The string "1" is put into the request's own start-parameter map before the request is
        // wrapped in CommonStartParams.
        request.startParams.params.put("refresh", "1");
        CommonStartParams commonParams = new CommonStartParams(request);
        MainActivity.startActivity(mActivity, commonParams);
    }
}
