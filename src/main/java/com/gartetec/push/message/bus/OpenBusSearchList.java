/*
 * Handles action-24 pushes by opening BusSearchListActivity with a freshly constructed
 * SearchParams under "params", so the list starts from that object's defaults rather than from
 * anything in the push payload.
 */
package com.gartetec.push.message.bus;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.gartetec.bus.buslist.BusSearchListActivity;
import com.gartetec.push.AbstractPushMessage;

public class OpenBusSearchList extends AbstractPushMessage {
    public static final int ACTION = 24;

    @Override
    public int getAction() {
        return ACTION;
    }

    @NonNull
    @Override
    public Intent buildIntent(Context context, @NonNull Intent intent) {
        BusSearchListActivity.SearchParams params = new BusSearchListActivity.SearchParams();
        intent.setClass(context, BusSearchListActivity.class);
        intent.putExtra("params", params);
        return intent;
    }
}
