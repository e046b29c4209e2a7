/*
 * Deep-link handler that takes productId from the link and opens the product detail screen with
 * it; no other parameters are read.
 */
package com.gartetec.link.module.specialproduct;

import android.app.Activity;

import com.gartetec.link.module.BaseLinkModule;
import com.gartetec.main.citychannel.activities.ProductDetailActivity;

import java.util.Map;

public class Detail extends BaseLinkModule {
    public Detail(Activity activity) {
        super(activity);
    }

    @Override
    public void redirect(Map<String, String> params) {
        // 跳入旅游特产详情页
        String productId = params.get("productId"); // 特产ID
        ProductDetailActivity.startActivity(mActivity, productId);
    }
}
