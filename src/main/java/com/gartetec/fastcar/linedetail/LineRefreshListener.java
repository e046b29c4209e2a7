package com.gartetec.fastcar.linedetail;

import android.view.View;

/**
 * A tap on the empty or failed line list loads it again.
 */
class LineRefreshListener implements View.OnClickListener {

    private final FastCarLineActivity activity;

    LineRefreshListener(FastCarLineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadLinesInfo();
    }
}
