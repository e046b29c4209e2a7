/*
 * Opens the red packet list on its first tab. This matches what the RedWallet link does.
 */
package com.gartetec.link.redpacket;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.gartetec.common.redpacket.list.RedPacketListActivity;
import com.gartetec.link.CbdAppLink;

/**
 * 红包列表
 */
public class Home extends CbdAppLink {

    @Override
    public void redirect(@NonNull Context context) {
        Intent intent = new Intent(context, RedPacketListActivity.class);
        intent.putExtra("tabIndex", 0);
        // NEW_TASK is set because the caller's context may not be an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
