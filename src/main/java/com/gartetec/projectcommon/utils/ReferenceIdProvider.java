package com.gartetec.projectcommon.utils;

import android.content.Context;

import app.util.ChannelUtils;

/**
 * The reference id a request carries is the app's channel, as {@link ChannelUtils} reads it.
 */
public class ReferenceIdProvider extends ChannelUtils {

    public static String getRefId(Context context) {
        return getChannel(context);
    }
}
