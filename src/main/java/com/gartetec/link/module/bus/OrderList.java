/*
 * Opens the main screen at page index 2 and asks it to refresh, regardless of the link's
 * parameters.
 */
package com.gartetec.link.module.bus;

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
        // Page index and refresh flag must both be set on the request before the next steps wrap
        // it in CommonStartParams.
        request.pageIndex = 2;
        request.startParams.params.put("refresh", "1");
        CommonStartParams commonParams = new CommonStartParams(request);
        MainActivity.startActivity(mActivity, commonParams);
    }
}
