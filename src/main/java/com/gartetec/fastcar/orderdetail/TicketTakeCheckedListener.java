package com.gartetec.fastcar.orderdetail;

import android.view.View;
import android.widget.CompoundButton;

/**
 * The ticket take checkbox: shows the ticket taker and price block while checked.
 */
class TicketTakeCheckedListener implements CompoundButton.OnCheckedChangeListener {

    private final FastCarOrderDetailActivity activity;

    TicketTakeCheckedListener(FastCarOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.mTicketTakeView.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }
}
