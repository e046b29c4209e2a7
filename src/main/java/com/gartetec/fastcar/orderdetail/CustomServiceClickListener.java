package com.gartetec.fastcar.orderdetail;

import com.gartetec.hybrid.ui.WebViewActivity;

import app.raldadex.CommonStartParams;

/**
 * The customer service icon of the order detail: opens the service page the order names.
 */
class CustomServiceClickListener implements Runnable {

    private final FastCarOrderDetailActivity activity;

    CustomServiceClickListener(FastCarOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        WebViewActivity.startActivity(activity, new CommonStartParams(activity.mCustomServiceUrl));
    }
}
