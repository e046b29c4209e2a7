package com.gartetec.car.addresssearch;

import android.view.View;

/**
 * The state layout's reload tap on the history: reads the history again.
 */
class HistoryStateRefreshListener implements View.OnClickListener {

    private final AddressHistoryFragment fragment;

    HistoryStateRefreshListener(AddressHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadHistory();
    }
}
