/*
 * A request view host that hands HttpTask the given SwipeRefreshLayout, tying
 * PassengerListDialog's passenger load to that layout.
 */
package com.gartetec.common.passenger.pick;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;

import com.gartetec.httpservice.DefaultViewHost;

public class SwipeRefreshRequest extends DefaultViewHost {

    private SwipeRefreshLayout swipeRefreshLayout;

    public SwipeRefreshRequest(Context context, SwipeRefreshLayout swipeRefreshLayout) {
        super(context);
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

}
