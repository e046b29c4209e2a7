/*
 * Deep-link handler with the same effect as the school-bus order list link: it ignores the
 * parameters and opens the main screen on page index 2.
 */
package com.gartetec.link.module.shuttlebus;

import android.app.Activity;

import com.gartetec.common.AllProject;
import com.gartetec.link.module.BaseLinkModule;
import com.gartetec.main.homepage.MainActivity;

import app.params.CommonStartParams;

import java.util.Map;

public class OrderList extends BaseLinkModule {
    public OrderList(Activity activity) {
        super(activity);
    }

    @Override
    public void redirect(Map<String, String> params) {
        // 跳入主页我的订单页面
        AllProject request = new AllProject();
        request.pageIndex = 2;
        // refresh is passed as the string "1" through the start extras, using the same key and
        // value as the school-bus order list link.
        request.startParams.extras.put("refresh", "1");
        CommonStartParams commonParams = new CommonStartParams(request);
        MainActivity.startActivity(mActivity, commonParams);
    }
}
