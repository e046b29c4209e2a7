/*
 * Push message, action 13, that opens the car order list through MainActivity, passing a
 * CommonStartParams that wraps a CarOrderListParams under the "startCommon" extra.
 */
package com.gartetec.push.message.car;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.gartetec.car.CarOrderListParams;
import app.params.CommonStartParams;
import com.gartetec.main.homepage.MainActivity;
import com.gartetec.push.PushMessage;

/**
 * 打开订单列表
 */
public class OpenCarOrderList extends PushMessage {

    public static final int ACTION = 13;

    @Override
    public int getAction() {
        return ACTION;
    }

    @Override
    public PendingIntent buildPendingIntent(Context context, Intent intent) {
        CarOrderListParams params = new CarOrderListParams();
        // The same fixed 9999 that the link module opening this list uses.
        params.pageIndex = 9999;

        CommonStartParams startArgs = new CommonStartParams(params);
        intent.putExtra("startCommon", startArgs);

        intent.setClass(context, MainActivity.class);
        // Request code 0 with FLAG_UPDATE_CURRENT lets a matching earlier PendingIntent be reused
        // with the new extras.
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
