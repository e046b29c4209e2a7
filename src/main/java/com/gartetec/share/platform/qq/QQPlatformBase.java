/*
 * Shared base for the QQ and QZone channels. The install check, availability and parameter rules
 * are the same for both, while each subclass supplies its own type, icon, name and launch.
 */
package com.gartetec.share.platform.qq;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.gartetec.share.R;
import com.gartetec.share.ShareParams;

import share.base.BaseShareChannel;

/**
 * QQ相关的平台
 */
public abstract class QQPlatformBase extends BaseShareChannel {

    public static final String APP_ID = "YOUR_QQ_APP_ID";

    public QQPlatformBase(Context context) {
        super(context);
    }

    /**
     * 当当前设备没有安装qq时，显示警告，并返回false
     *
     * @return 是否安装了 QQ
     */
    @Override
    public boolean isInstalled() {
        // A failed check has a visible side effect: it shows a toast on every call, and
        // isAvailable gets the same toast because it delegates here.
        boolean installed = isAppInstalled(context, "com.tencent.mobileqq");
        if (!installed) {
            Toast.makeText(context, R.string.share_qq_not_installed_warning,
                    Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    public boolean isAvailable() {
        return isInstalled();
    }

    @Override
    public boolean checkParams(ShareParams shareParams) {
        // Title, shareUrl and imagePath must all be non-empty. shareContent is optional because
        // QQShareActivity adds the summary only when it is present. Unlike the Weibo channel, a
        // failed check shows no message.
        return !(TextUtils.isEmpty(shareParams.title) ||
                TextUtils.isEmpty(shareParams.shareUrl) ||
                TextUtils.isEmpty(shareParams.imagePath));
    }

}
