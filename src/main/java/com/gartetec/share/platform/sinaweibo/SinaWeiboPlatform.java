/*
 * Sina Weibo channel: it requires the Weibo app and checks title, shareUrl and imagePath, showing
 * a toast that names the first missing field. Posting is delegated to WeiBoShareActivity, which
 * authorizes and uploads. Type 4 tags the ShareResult events that activity posts.
 */
package com.gartetec.share.platform.sinaweibo;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.gartetec.share.R;
import com.gartetec.share.ShareParams;

import share.base.BaseShareChannel;

/**
 * 新浪微博分享
 */
public class SinaWeiboPlatform extends BaseShareChannel {

    public static final int SHARE_TYPE = 4;

    public SinaWeiboPlatform(Context context) {
        super(context);
    }

    @Override
    public int getType() {
        return SHARE_TYPE;
    }

    /**
     * 当当前设备没有安装新浪微博时，显示警告，并返回false
     *
     * @return 是否安装了 新浪微博
     */
    @Override
    public boolean isInstalled() {
        // A failed check shows a toast every time, including when reached through isAvailable.
        boolean installed = isAppInstalled(context, "com.sina.weibo");
        if (!installed) {
            Toast.makeText(context, R.string.sina_blog_not_installed_warning,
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
        // Checks stop at the first empty field. For example, with title and shareUrl both empty,
        // only "no value for title" is shown. shareContent is not required.
        if (TextUtils.isEmpty(shareParams.title)) {
            Toast.makeText(context, "no value for title", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(shareParams.shareUrl)) {
            Toast.makeText(context, "no value for shareUrl", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(shareParams.imagePath)) {
            Toast.makeText(context, "no value for imagePath", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    public int getIconResId() {
        return R.drawable.logo_sina_weibo;
    }

    @Override
    public String getName() {
        return context.getString(R.string.share_sina_weibo);
    }

    @Override
    public void share(ShareParams shareParams) {
        // startActivity repeats the same three-field check silently and does nothing if it fails.
        WeiBoShareActivity.startActivity(context, shareParams);
    }

}
