/*
 * Opens the car order list from a link without reading any query parameter. redirect builds a
 * CarOrderListParams, wraps it in CommonStartParams with the back-to-list flag set, and starts
 * MainActivity with it.
 */
package com.gartetec.link.module.car;

import android.app.Activity;

import com.gartetec.car.CarOrderListParams;
import app.params.CommonStartParams;
import com.gartetec.link.module.BaseLinkModule;
import com.gartetec.main.homepage.MainActivity;

import java.util.Map;

/**
 * 打开汽车订单列表
 */
public class OrderList extends BaseLinkModule {
    public OrderList(Activity activity) {
        super(activity);
    }

    @Override
    public void redirect(Map<String, String> queryParams) {
        CarOrderListParams carOrderListParams = new CarOrderListParams();
        // Fixed at 9999 for every link, the same value the push message that opens this list uses.
        carOrderListParams.pageIndex = 9999;
        CommonStartParams startParam = new CommonStartParams(carOrderListParams);
        startParam.needBackToOrderList = true;
        // The list opens through MainActivity, with the params wrapped in CommonStartParams.
        MainActivity.startActivity(mActivity, startParam);
    }
}
