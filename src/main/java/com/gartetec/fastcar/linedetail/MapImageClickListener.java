package com.gartetec.fastcar.linedetail;

import android.text.TextUtils;
import android.view.View;

import com.gartetec.hybrid.ui.WebViewActivity;
import com.gartetec.projectcommon.track.EventTracker;

import app.raldadex.CommonStartParams;

/**
 * The route map: opens the line's map page when the line has one.
 */
class MapImageClickListener implements View.OnClickListener {

    private final FastCarLineDetailActivity activity;

    MapImageClickListener(FastCarLineDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EventTracker.track(activity, FastCarLineDetailActivity.EVENT_TAG, "ditu");
        if (!TextUtils.isEmpty(activity.mResBody.mapUrl)) {
            WebViewActivity.startActivity(activity, new CommonStartParams(activity.mResBody.mapUrl));
        }
    }
}
