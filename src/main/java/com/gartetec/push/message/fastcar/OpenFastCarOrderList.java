package com.gartetec.push.message.fastcar;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import app.params.CommonStartParams;
import com.gartetec.fastcar.FastCarOrderListQuery;
import com.gartetec.main.homepage.MainActivity;
import com.gartetec.push.PushMessage;

/**
 * 快车-订单列表
 */
public class OpenFastCarOrderList extends PushMessage {

    public static final int ACTION = 56;

    @Override
    public int getAction() {
        return ACTION;
    }

    @Override
    public PendingIntent buildPendingIntent(Context context, Intent intent) {
        FastCarOrderListQuery query = new FastCarOrderListQuery();
        query.pageIndex = 9999;
        // The query is passed as CommonStartParams under "startCommon", and the intent targets
        // MainActivity rather than an order list screen.
        intent.putExtra("startCommon", new CommonStartParams(query));

        intent.setClass(context, MainActivity.class);
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

}
