/*
 * Retargets the incoming intent at RedPacketListActivity for push action 33, modifying it in place
 * and returning the same object so existing extras are kept.
 */
package com.gartetec.push.message.main;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.gartetec.common.redpacket.list.RedPacketListActivity;
import com.gartetec.push.AbstractPushMessage;

/**
 * 红包列表
 */

public class OpenRedPacketList extends AbstractPushMessage {

    public static final int ACTION = 33;

    @Override
    public int getAction() {
        return ACTION;
    }

    @NonNull
    @Override
    public Intent buildIntent(Context context, @NonNull Intent intent) {
        intent.setClass(context, RedPacketListActivity.class);
        return intent;
    }

}
