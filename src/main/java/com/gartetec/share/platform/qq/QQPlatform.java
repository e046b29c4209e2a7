/*
 * QQ friend-share channel: it reports type 2, the QQ icon and label, and hands sharing to
 * QQShareActivity, which picks its QQ path from this type.
 */
package com.gartetec.share.platform.qq;

import android.content.Context;

import com.gartetec.share.R;
import com.gartetec.share.ShareParams;

/**
 * QQ分享
 */
public class QQPlatform extends QQPlatformBase {

    /**
     * Must differ from QZonePlatform.SHARE_TYPE, because QQShareActivity branches on this value.
     */
    public static final int SHARE_TYPE = 2;

    public QQPlatform(Context context) {
        super(context);
    }

    @Override
    public int getType() {
        return SHARE_TYPE;
    }

    @Override
    public int getIconResId() {
        return R.drawable.logo_qq;
    }

    @Override
    public String getName() {
        return context.getString(R.string.share_qq);
    }

    @Override
    public void share(ShareParams shareParams) {
        QQShareActivity.startActivity(context, shareParams, SHARE_TYPE);
    }

}
