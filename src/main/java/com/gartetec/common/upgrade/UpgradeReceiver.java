/*
 * Installs the app upgrade when the matching download finishes. The id in the broadcast is
 * compared with the upgrade download id stored through MemberUtils, and only a match resolves the
 * downloaded file's Uri and passes it to AppInfoUtils.installApk. Any exception is rethrown as a
 * RuntimeException in debug builds and only logged otherwise.
 */
package com.gartetec.common.upgrade;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.gartetec.androidcommon.AppConfig;
import com.gartetec.androidcommon.utils.AppInfoUtils;
import com.gartetec.androidcommon.utils.LogUtils;
import com.gartetec.common.MemberUtils;

/**
 * 下载完成后APK自动安装广播
 */
public class UpgradeReceiver extends BroadcastReceiver {

    private static final String TAG = "UpgradeReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // A missing extra gives -1, which matches only when the stored id is also -1.
            long completeDownloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (MemberUtils.getUpgradeDownloadId(context) == completeDownloadId) {
                DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                Uri apkUri = downloadManager.getUriForDownloadedFile(completeDownloadId);
                // DownloadManager returns null when the download did not complete successfully, so
                // nothing is installed.
                if (apkUri == null) {
                    return;
                }
                AppInfoUtils.installApk(context, apkUri);
            }
        } catch (Exception e) {
            if (AppConfig.isDebug()) {
                throw new RuntimeException("intent refused service exception :" + e.getMessage());
            }
            LogUtils.e(TAG, "intent refused service exception :" + e.getMessage());
        }

    }

}
