/*
 * Defines the action strings and extra key for passenger add, update and delete broadcasts, sends
 * each one as a broadcast that carries a Linker, and reads a PassengerIntentParams back out of an
 * incoming intent.
 */
package com.gartetec.common.passenger;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.gartetec.webservice.linkerhandler.Linker;

/**
 * 乘车人相关广播
 */
public class PassengerBroadcast {

    /** 新增乘车人的广播 */
    public static final String ACTION_PASSENGER_ADD = "com.gartetec.Intent.ACTION_PASSENGER_ADD";
    /** 删除乘车人的广播 */
    public static final String ACTION_PASSENGER_DELETE = "com.gartetec.Intent.ACTION_PASSENGER_DELETE";
    /** 修改乘车人的广播 */
    public static final String ACTION_PASSENGER_UPDATE = "com.gartetec.Intent.ACTION_PASSENGER_UPDATE";
    /** Linker的key  */
    public static final String KEY_PASSENGER = "passenger";

    /**
     * Returns null when the intent or its extras bundle is null; otherwise it casts whatever is
     * stored under the extra "params", so a value of another type under that key throws
     * ClassCastException.
     */
    @Nullable
    public static PassengerIntentParams getIntentParams(@Nullable Intent intent) {
        PassengerIntentParams params = null;
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                params = (PassengerIntentParams) intent.getSerializableExtra("params");
            }
        }
        return params;
    }

    /**
     * Puts the linker under KEY_PASSENGER and broadcasts it through the given context; receivers
     * tell the three sends apart only by the action string.
     */
    public static void sendAddBroadcast(@NonNull Context context, Linker linker) {
        final Intent addIntent = new Intent(ACTION_PASSENGER_ADD);
        addIntent.putExtra(KEY_PASSENGER, linker);
        context.sendBroadcast(addIntent);
    }

    /**
     * Same shape as sendAddBroadcast, but with ACTION_PASSENGER_UPDATE.
     */
    public static void sendUpdateBroadcast(@NonNull Context context, Linker linker) {
        final Intent updateIntent = new Intent(ACTION_PASSENGER_UPDATE);
        updateIntent.putExtra(KEY_PASSENGER, linker);
        context.sendBroadcast(updateIntent);
    }

    /**
     * Same shape again, with ACTION_PASSENGER_DELETE; the deleted linker travels as the payload.
     */
    public static void sendDeleteBroadcast(@NonNull Context context, Linker linker) {
        final Intent delIntent = new Intent(ACTION_PASSENGER_DELETE);
        delIntent.putExtra(KEY_PASSENGER, linker);
        context.sendBroadcast(delIntent);
    }
}
