/*
 * Process-wide startup: installs the SDK config, reads a DEBUG flag from manifest meta-data, and
 * registers activity callbacks that keep the activity stack and record page views. With debug off,
 * it sets up crash reporting through CrashReportHolder and Bugly. With debug on, it uses
 * CrashReportManager, listens for server-host changes, and can add leak checking and strict-mode
 * checks. onTerminate closes the shared database and unregisters the debug receiver.
 */
package com.gartetec.common;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.support.multidex.MultiDexApplication;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import app.util.ChannelUtils;
import app.util.SystemUtils;
import app.util.UiUtils;

import app.settings.AppConfig;

import app.database.DatabaseHelper;

import leakcheck.LeakCheckHelper;

import com.gartetec.core.ActivityStack;
import com.gartetec.core.BaseActivity;
import com.gartetec.core.DebugConfig;
import com.gartetec.core.SdkConfig;
import com.gartetec.core.crashreport.CrashConfig;
import com.gartetec.core.crashreport.CrashReportHolder;
import com.gartetec.core.crashreport.CrashReportManager;
import com.gartetec.track.Tracker;
import com.tencent.bugly.crashreport.CrashReport;

public class Application extends MultiDexApplication {

    /**
     * Handles the local SERVER_HOST_CHANGED broadcast, which is registered only in debug. It
     * clears the stored member id and asks the user to log in again.
     */
    @NonNull private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            AppPreferences.setMemberId(getApplicationContext(), "");
            UiUtils.showToast(context, "server host changed, please login again.");
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs first because later steps, such as the channel lookup, read
        // SdkConfig.getInstance().
        SdkConfig.setInstance(new AppConfig(this));
        // DebugConfig.enabled gates every debug-only step below; a missing meta-data entry means
        // false.
        DebugConfig.enabled = SystemUtils.getAppMetaData(this).getBoolean("DEBUG", false);
        // 记录打开的Activity
        registerActivityLifecycleCallbacks(ActivityStack.getInstance());
        // Page views are tracked only for BaseActivity subclasses whose mIgnorePageEvent is false.
        registerActivityLifecycleCallbacks(new ActivityCallbacksAdapter() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                super.onActivityCreated(activity, savedInstanceState);
                if (activity instanceof BaseActivity) {
                    if (!((BaseActivity) activity).mIgnorePageEvent) {
                        // 收集页面浏览事件
                        Tracker.trackActivity(activity);
                    }
                }
            }
        });
        if (DebugConfig.enabled) {
            CrashReportManager.getInstance().init(this);
        } else {
            // Release path: a crash config with a fixed certificate fingerprint is handed to
            // CrashReportHolder before Bugly starts.
            CrashConfig config = new CrashConfig(this);
            config.certFingerprint = "B7:30:DD:0D:87:F8:7E:AA:73:AC:9E:44:77:9A:33:C2:A5:C1:28:73";
            CrashReportHolder.getInstance().setConfig(config);

            CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);
            strategy.setAppChannel(ChannelUtils.getChannel(this));
            strategy.setAppVersion(SystemUtils.getVersionName(this));
            // Reports are delayed 5000 ms; channel and version come from the app, and the API key
            // from the BUGLY_API_KEY meta-data.
            strategy.setAppReportDelay(5000);
            String buglyApiKey = SystemUtils.getAppMetaData(this).getString("BUGLY_API_KEY");
            // The false argument turns off Bugly's debug mode.
            CrashReport.initCrashReport(this, buglyApiKey, false, strategy);
            String channel = SdkConfig.getInstance().getChannel();
            // The channel is set as the user id only when it is non-empty.
            if (!TextUtils.isEmpty(channel)) {
                CrashReport.setUserId(channel);
            }
        }
        if (DebugConfig.enabled) {
            LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver,
                    new IntentFilter("SERVER_HOST_CHANGED"));
        }

        // Leak checking needs both the debug flag and the LEAK_CHECK_ENABLE meta-data entry.
        boolean needRegisterLeakCheck = SystemUtils.getAppMetaData(this).getBoolean("LEAK_CHECK_ENABLE", false);
        if (DebugConfig.enabled && needRegisterLeakCheck) {
            if (LeakCheckHelper.isInstalled(this)) {
                return;
            }
            LeakCheckHelper.install(this);
        }
        if (DebugConfig.enabled) {
            // Debug only: every thread-policy violation on the main thread shows a dialog and is
            // logged.
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                    .detectAll()   // 开启全部
                    .penaltyDialog()  // 开启dialog形势提示
                    .penaltyLog()  // 打印log
                    .build());
        }

    }


    @Override
    public void onTerminate() {
        super.onTerminate();
        // Closes the shared database held by DatabaseHelper.
        DatabaseHelper.getInstance(this).getDatabase().close();
        if (DebugConfig.enabled) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
        }
    }
}
