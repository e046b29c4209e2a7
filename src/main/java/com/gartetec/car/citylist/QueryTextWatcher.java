/*
 * Debounces the search. Each edit removes the pending refresh runnable and posts it again 300 ms
 * later, so only the last edit in a burst runs it. For example, keys at 0, 100 and 200 ms give a
 * single run at 500 ms.
 */
package com.gartetec.car.citylist;

import android.text.Editable;
import android.text.TextWatcher;

/** Typing in the search field searches again once the text has rested briefly. */
class QueryTextWatcher implements TextWatcher {

    private final CarCityListFragment fragment;

    QueryTextWatcher(CarCityListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Removing first is what keeps at most one run pending.
        fragment.handler.removeCallbacks(fragment.refreshRunnable);
        fragment.handler.postDelayed(fragment.refreshRunnable, 300);
    }
}
