package com.gartetec.fastcar.orderdetail;

import android.view.View;

import com.gartetec.hybrid.ui.WebViewActivity;
import com.gartetec.projectcommon.track.EventTracker;
import com.gartetec.webservice.fastcarhandler.GetCarOrderDetail;

import app.raldadex.CommonStartParams;

/**
 * The car location button (shown only with a map URL): opens the order's route map page.
 */
class CarLocationClickListener implements View.OnClickListener {

    private final FastCarOrderDetailActivity activity;
    private final GetCarOrderDetail.ResBody resBody;

    CarLocationClickListener(FastCarOrderDetailActivity activity, GetCarOrderDetail.ResBody resBody) {
        this.activity = activity;
        this.resBody = resBody;
    }

    @Override
    public void onClick(View v) {
        EventTracker.track(activity, FastCarOrderDetailActivity.EVENT_TAG, "cheliangweizhi");
        WebViewActivity.startActivity(activity, new CommonStartParams(resBody.mapUrl));
    }
}
