package com.gartetec.push.message.main;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.gartetec.common.redpacket.list.RedPacketDetailActivity;
import com.gartetec.projectcommon.push.PushMessageHolder;
import com.gartetec.projectcommon.push.PushMsg;
import com.gartetec.push.BasePushMessage;

/**
 * 红包详情推送消息
 */
public class OpenRedPacketDetail extends BasePushMessage {

    /**
     * Matched against the push message's ac value.
     */
    public static final int ACTION = 62;

    @Override
    public int getAction() {
        return ACTION;
    }

    @Override
    public PendingIntent buildPendingIntent(Context context, Intent intent) {
        intent.setClass(context, RedPacketDetailActivity.class);
        // The intent must carry a PushMessageHolder under EXTRA_MESSAGE.
        final PushMessageHolder messageHolder = (PushMessageHolder) intent.getSerializableExtra(PushMsg.EXTRA_MESSAGE);
        final PushMsg msg = PushMsg.fromJson(messageHolder.json);
        final RedPacketDetailValue value = msg.getMessage(RedPacketDetailValue.class);
        intent.putExtra("couponCode", value.rc);
        // Extras are not part of PendingIntent identity, so the request code is derived from the
        // couponCode to keep each red packet's pending intent separate.
        return PendingIntent.getActivity(context, String.valueOf(value.rc).hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static class RedPacketDetailValue {
        /**
         * JSON key inside the message's vl payload.
         */
        public String rc;// 红包code
    }
}
