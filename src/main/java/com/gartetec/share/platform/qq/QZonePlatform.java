/*
 * QZone channel: it uses the same checks as QQ through QQPlatformBase, but type 3 sends
 * QQShareActivity down its QZone path, which passes the image as a list.
 */
package com.gartetec.share.platform.qq;

import android.content.Context;

import com.gartetec.share.R;
import com.gartetec.share.ShareParams;

/**
 * QZone 分享
 */
public class QZonePlatform extends QQPlatformBase {

    /**
     * Must stay distinct from QQPlatform.SHARE_TYPE, because QQShareActivity tests the QQ value
     * first.
     */
    public static final int SHARE_TYPE = 3;

    public QZonePlatform(Context context) {
        super(context);
    }

    @Override
    public int getType() {
        return SHARE_TYPE;
    }

    @Override
    public int getIconResId() {
        return R.drawable.logo_qzone;
    }

    @Override
    public String getName() {
        return context.getString(R.string.share_qzone);
    }

    @Override
    public void share(ShareParams shareParams) {
        QQShareActivity.startActivity(context, shareParams, SHARE_TYPE);
    }

}
