package com.gartetec.fastcar.orderdetail;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.gartetec.projectcommon.track.EventTracker;
import com.gartetec.webservice.fastcarhandler.GetCarOrderDetail;

/**
 * The phone icon beside the driver's number: opens the dialer with it.
 */
class CallDriverClickListener implements View.OnClickListener {

    private final FastCarOrderDetailActivity activity;
    private final GetCarOrderDetail.ResBody resBody;

    CallDriverClickListener(FastCarOrderDetailActivity activity, GetCarOrderDetail.ResBody resBody) {
        this.activity = activity;
        this.resBody = resBody;
    }

    @Override
    public void onClick(View v) {
        EventTracker.track(activity, FastCarOrderDetailActivity.EVENT_TAG, "sijidianhua");
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + resBody.driverMobile)));
    }
}
