/*
 * Opens the red packet list on tab 0 in a new task. This is the same screen and tab the red packet
 * Home link opens.
 */
package com.gartetec.link.my;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.gartetec.common.redpacket.list.RedPacketListActivity;
import com.gartetec.link.CbdAppLink;

/**
 * 红包余额
 */
public class RedWallet extends CbdAppLink {
    @Override
    public void redirect(@NonNull Context context) {
        // 启动Activity
        Intent intent = new Intent(context, RedPacketListActivity.class);
        intent.putExtra("tabIndex", 0);
        // NEW_TASK lets the start work from a non-Activity context such as the application
        // context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
