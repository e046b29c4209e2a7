/*
 * Sets up the application process: it registers for XG push, then starts crash reporting and
 * activity tracking. Debug builds use CrashReportHelper. Other builds configure Bugly with the
 * channel, version name, a report delay, the app id from CbdAppConfig and, when a phone number is
 * stored, that number as the user id. ActivityTracker is registered for activity lifecycle
 * callbacks, and isCurrentActivity uses it to test which activity is current. createConfig
 * provides the application's CbdAppConfig.
 */
package com.gartetec.common;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import bl.CbdAppConfig;
import com.gartetec.androidcommon.DebugUtils;
import com.gartetec.androidcommon.utils.AppInfoUtils;
import com.gartetec.projectcommon.ActivityTracker;
import com.gartetec.projectcommon.AppConfig;
import com.gartetec.projectcommon.BaseApplication;
import com.gartetec.projectcommon.crashreport.CrashReportHelper;
import app.util.ChannelUtils;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.Serializable;

public class CbdApplication extends BaseApplication implements Serializable {

    private static final String TAG = "CbdApplication";

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs after super.onCreate, so push registration happens after the base application has
        // finished its own setup.
        initXgPush();
        if (DebugUtils.isDebug()) {
            CrashReportHelper.getInstance().init(getApplicationContext());
        } else {
            CrashReport.UserStrategy userStrategy = new CrashReport.UserStrategy(getApplicationContext());
            userStrategy.setAppChannel(ChannelUtils.getChannel(this));
            userStrategy.setAppVersion(AppInfoUtils.getVersionName(this));
            // A value of 5000 ms, given to Bugly as its report delay.
            userStrategy.setAppReportDelay(5000L);
            CrashReport.initCrashReport(getApplicationContext(), CbdAppConfig.getBuglyAppId(), false, userStrategy);
            String userMobile = MemberUtils.getPhoneNumber(getApplicationContext());
            // The user id is set only when a phone number is stored, so users who are not logged
            // in are reported without one.
            if (!TextUtils.isEmpty(userMobile)) {
                CrashReport.setUserId(userMobile);
            }
        }
        // Registered last; isCurrentActivity depends on the tracker receiving these lifecycle
        // callbacks.
        registerActivityLifecycleCallbacks(ActivityTracker.getInstance());
    }

    private void initXgPush() {
        Context context = getApplicationContext();
        if (DebugUtils.isDebug()) {
            // Push debug logging is switched on only in debug builds; registration below runs in
            // every build.
            XGPushConfig.enableDebug(context, true);
        }
        XGPushManager.registerPush(context, new PushRegisterCallback(this, context));
    }

    @Override
    public AppConfig createConfig(Context context) {
        return new CbdAppConfig(this);
    }

    /**
     * Compares fully qualified class names, so only an exact class match returns true; a subclass
     * of cls returns false.
     */
    public static <T extends Activity> boolean isCurrentActivity(Class<T> cls) {
        String currentActivity = ActivityTracker.getCurrentActivity().getClass().getName();
        return !TextUtils.isEmpty(currentActivity) && currentActivity.equals(cls.getName());
    }

}
