package com.gartetec.fastcar.orderwrite;

import android.view.View;

/**
 * A tap on the price detail popup closes it.
 */
class PopViewClickListener implements View.OnClickListener {

    private final FastCarOrderWriteActivity activity;

    PopViewClickListener(FastCarOrderWriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.disMissPopWindow();
    }
}
