/*
 * Downloads an APK in the background and reports progress both as a notification and as
 * DownloadProgressEvent posts on the default EventBus. startService passes the URL in the "params"
 * extra; onStartCommand starts one FileDownloader into the public Downloads directory and uses
 * mRunning to skip further requests while a download runs. Each downloader callback funnels into
 * notifyProgressChanged; on success the notification is cancelled, installation of the file is
 * started and the service stops itself, while on failure a failed notification stays and the
 * service stops.
 */
package com.gartetec.common.upgrade;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import app.params.CommonStartParams;
import app.util.FormValidator;
import app.util.SystemUtils;

import com.gartetec.R;
import com.gartetec.common.AllProject;
import com.gartetec.main.homepage.MainActivity;

import de.greenrobot.event.EventBus;

import download.FileDownloader;

import java.io.File;

/**
 * APP后台下载更新服务
 */
public class UpgradeService extends Service {

    /**
     * One fixed ID means every notify replaces the same notification, and the cancel on success
     * removes it.
     */
    private static final int NOTIFICATION_ID = 1; // 通知进度条的唯一ID
    /**
     * Set when a download starts and cleared in both the success and failure callbacks.
     */
    private boolean mRunning = false; // 标记服务是否正在执行更新任务
    private String mDownloadUrl; // 下载地址
    /**
     * Last reported percentage, reused for the final success or failure notification.
     */
    private int mProgress; // 当前下载进度

    /**
     * 请求更新APP版本
     */
    public static void startService(@NonNull Context context, String downLoadUrl) {
        if (FormValidator.checkNotEmpty(downLoadUrl, "downLoadUrl")) {
            return;
        }
        Intent service = new Intent(context, UpgradeService.class);
        service.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        service.putExtra("params", downLoadUrl);
        context.startService(service);
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        if (intent == null) {
            // A null intent can arrive when the system restarts the service; nothing is downloaded
            // then.
            return START_NOT_STICKY;
        }
        final Context context = getApplicationContext();
        mDownloadUrl = intent.getStringExtra("params");
        if (TextUtils.isEmpty(mDownloadUrl)) {
            return START_NOT_STICKY;
        }
        if (mRunning) {
            // A second request during a download does not start another one.
            return START_STICKY;
        }
        mRunning = true;

        // 下载文件并通知进度
        String downloadDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        new FileDownloader(null, mDownloadUrl, downloadDirectory, false) {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                notifyProgressChanged(context, 0, null, false);
            }

            @Override
            protected void onProgressUpdate(Object values) {
                // The downloader reports progress as an Object, so it is cast to Integer before
                // being stored and announced.
                updateProgress((Integer)values);
            }

            protected void updateProgress(Integer progress) {
                super.onProgressUpdate(progress);
                mProgress = progress;
                notifyProgressChanged(context, mProgress, null, false);
            }

            @Override
            protected void onSuccess(@NonNull Object files) {
                onDownloadComplete((File) files);
            }

            protected void onDownloadComplete(@NonNull File file) {
                super.onSuccess(file);
                notifyProgressChanged(context, mProgress, file, false);
                NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                manager.cancel(NOTIFICATION_ID);
                SystemUtils.installApk(context, file);
                // Clearing the flag before stopSelf lets a later request start a new download.
                mRunning = false;
                UpgradeService.this.stopSelf();
            }

            @Override
            protected void onError(Object e) {
                onDownloadFailed((String) e);
            }

            protected void onDownloadFailed(String error) {
                super.onError(error);
                notifyProgressChanged(context, mProgress, null, true);
                mRunning = false;
                UpgradeService.this.stopSelf();
            }
        }.startDownload(true);
        // The download continues after this returns; START_NOT_STICKY keeps the system from
        // restarting the service if it is killed.
        return START_NOT_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * 通知下载进度
     *
     * @param progress 范围0~100
     */
    private void notifyProgressChanged(@NonNull Context context, int progress, @Nullable File file, boolean failed) {
        String text;
        // Failure is checked first, so a failure reported at 100 still reads as failed.
        if (failed) {
            text = context.getString(R.string.upgrade_failed);
        } else if (progress == 100) {
            text = context.getString(R.string.upgrade_finished);
        } else {
            text = context.getString(R.string.upgrade_progress_with_ellipsis);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this).setSmallIcon(R.drawable.ic_launcher).setContentTitle(SystemUtils.getAppName(context)).setContentText(text)
                .setProgress(100, progress, false);
        // 点击通知，启动APP
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("startCommon", new CommonStartParams(new AllProject()));
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        builder.setSmallIcon(R.drawable.ic_nofication_small);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher));
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Only an active download is ongoing: at 40 the user cannot swipe the notification away,
        // while at 100 or after a failure they can.
        if (failed || progress >= 100) {
            builder.setOngoing(false);
        } else {
            builder.setOngoing(true); // ongoing表示来电提醒那样不能删除的
        }
        // Auto-cancel applies only at exactly 100, so tapping a finished notification removes it.
        builder.setAutoCancel(progress == 100); // 自动取消通知
        manager.notify(NOTIFICATION_ID, builder.build());

        // 进度发生改变，发出事件让进度对话框也刷新
        if (file != null) {
            // Only completion carries the file, which is what lets DownloadProgressDialog show its
            // install button.
            EventBus.getDefault().post(new DownloadProgressEvent(progress, file));
        } else {
            EventBus.getDefault().post(new DownloadProgressEvent(progress));
        }
    }
}
