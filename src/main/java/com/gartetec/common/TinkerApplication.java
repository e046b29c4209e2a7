/*
 * Acts as the Tinker hot-patch application delegate and sets up the app's global services.
 * onBaseContextAttached installs MultiDex, then, once per process, installs Tinker with its patch,
 * load and handler listeners and applies ABI-specific patches for the current instruction set.
 * onCreate sets the SDK config and session, reads the DEBUG flag from manifest metadata, registers
 * lifecycle callbacks for the activity stack and page tracking, and starts crash reporting. Debug
 * builds also listen for server host changes and may install leak checking. onTerminate closes the
 * database and removes that listener.
 */
package com.gartetec.common;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.multidex.MultiDex;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import abi.AbiPatchHelper;
import app.database.DatabaseHelper;
import leakcheck.LeakCheckHelper;
import listener.TinkerPatchHandler;
import patchconfig.TinkerDefaultConfig;
import patcher.PatchApplier;
import reporter.TinkerLoadListener;
import reporter.TinkerPatchListener;
import app.settings.AppConfig;
import setup.MultiDexInstaller;
import app.util.ChannelUtils;
import app.util.SystemUtils;
import app.util.UiUtils;

import com.gartetec.core.ActivityStack;
import com.gartetec.core.BaseActivity;
import com.gartetec.core.DebugConfig;
import com.gartetec.core.SdkConfig;
import com.gartetec.projectcommon.AppSession;
import com.gartetec.core.crashreport.CrashConfig;
import com.gartetec.core.crashreport.CrashReportHolder;
import com.gartetec.core.crashreport.CrashReportManager;
import com.gartetec.projectcommon.tinker.TinkerFixResultService;
import com.gartetec.track.Tracker;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.tinker.entry.DefaultApplicationLike;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * This is default application of TinkerPatch
 */
@SuppressWarnings("unused")
public class TinkerApplication extends DefaultApplicationLike implements Serializable {

    /**
     * Static, so within one process the Tinker setup runs only once even if onBaseContextAttached
     * is called again.
     */
    private static boolean mIsTinkerInstalled = false;

    /**
     * Maps instruction-set names from VMRuntime.getCurrentInstructionSet to ABI directory names; a
     * name with no entry yields null.
     */
    private static final Map<String, String> INSTRUCTION_TO_ABI_MAP = new HashMap<>();

    static {
        INSTRUCTION_TO_ABI_MAP.put("arm", "armeabi");
        INSTRUCTION_TO_ABI_MAP.put("arm", "armeabi-v7a");
        INSTRUCTION_TO_ABI_MAP.put("mips", "mips");
        INSTRUCTION_TO_ABI_MAP.put("mips64", "mips64");
        INSTRUCTION_TO_ABI_MAP.put("x86", "x86");
        INSTRUCTION_TO_ABI_MAP.put("x86_64", "x86_64");
        INSTRUCTION_TO_ABI_MAP.put("arm64", "arm64-v8a");
    }

    @NonNull
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        // Registered only in debug builds, for the local "SERVER_HOST_CHANGED" broadcast; it
        // clears the stored member id and asks the user to log in again.
        @Override
        public void onReceive(Context context, Intent intent) {
            AppPreferences.setMemberId(getApplication(), "");
            UiUtils.showToast(context, "server host changed, please login again.");
        }
    };

    public TinkerApplication(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                             long applicationStartElapsedTime, long applicationStartMillisTime,
                             Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime,
                applicationStartMillisTime, tinkerResultIntent);
    }

    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        // you must install multiDex whatever tinker is installed!
        MultiDex.install(getApplication());
        // The flag is set only after install and ABI setup finish, so an exception before then
        // leaves it false.
        if (!mIsTinkerInstalled) {
            MultiDexInstaller.getInstance(getApplication()).setEnabled(true);
            // 初始化tinker
            PatchApplier.install(TinkerApplication.this,
                    new TinkerPatchListener(getApplication()),
                    new TinkerLoadListener(getApplication()),
                    new TinkerPatchHandler(getApplication()),
                    TinkerFixResultService.class,
                    new TinkerDefaultConfig());
            // An unknown or unreadable instruction set gives an empty or null ABI, which
            // TextUtils.isEmpty treats alike, so no ABI patch is applied.
            String currentAbi = getCurrentAbi();
            if (!TextUtils.isEmpty(currentAbi)) {
                AbiPatchHelper.applyAbi(base, currentAbi);
            }
            mIsTinkerInstalled = true;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 初始化配置类
        SdkConfig.setInstance(new AppConfig(getApplication()));
        // SdkConfig is set first because the release crash setup below reads the channel through
        // SdkConfig.getInstance().
        AppSession.init(getApplication());
        // Missing DEBUG metadata counts as false, so release behaviour is the default.
        boolean debugEnabled = SystemUtils.getAppMetaData(getApplication()).getBoolean("DEBUG", false);
        DebugConfig.enabled = debugEnabled;
        getApplication().registerActivityLifecycleCallbacks(ActivityStack.getInstance());
        getApplication().registerActivityLifecycleCallbacks(new ActivityCallbacksAdapter() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                super.onActivityCreated(activity, savedInstanceState);
                // Only BaseActivity pages whose mIgnorePageEvent is false are reported; other
                // activities are never tracked.
                if (activity instanceof BaseActivity
                        && !((BaseActivity) activity).mIgnorePageEvent) {
                    // 通过生命周期回调，自动上报页面
                    Tracker.trackActivity(activity);
                }
            }
        });
        /* 初始化bugly崩溃日志收集工具*/
        if (DebugConfig.enabled) {
            // DebugConfig.enabled must already be set, because it chooses between this manager and
            // Bugly.
            CrashReportManager.getInstance().init(getApplication());
        } else {
            CrashConfig config = new CrashConfig(getApplication());
            config.fingerprint = "B7:30:DD:0D:87:F8:7E:AA:73:AC:9E:44:77:9A:33:C2:A5:C1:28:73";
            CrashReportHolder.getInstance().setConfig(config);
            // Release builds report to Bugly, tagged with the channel and version name, with a
            // 5000 ms report delay and the key from BUGLY_API_KEY metadata.
            CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(getApplication());
            strategy.setAppChannel(ChannelUtils.getChannel(getApplication()));
            strategy.setAppVersion(SystemUtils.getVersionName(getApplication()));
            strategy.setAppReportDelay(5000L);
            String buglyKey = SystemUtils.getAppMetaData(getApplication()).getString("BUGLY_API_KEY");
            CrashReport.initCrashReport(getApplication(), buglyKey, false, strategy);
            // The channel is used as the user id only when it is non-empty.
            String channel = SdkConfig.getInstance().getChannel();
            if (!TextUtils.isEmpty(channel)) {
                CrashReport.setUserId(channel);
            }
        }

        // 仅限 debug 版本
        if (DebugConfig.enabled) {
            // 接受广播： 服务器地址改变
            LocalBroadcastManager.getInstance(getApplication())
                    .registerReceiver(mReceiver, new IntentFilter("SERVER_HOST_CHANGED"));
        }

        // 仅限 debug 版本
        boolean enableLeakCheck = SystemUtils.getAppMetaData(getApplication()).getBoolean("LEAK_CHECK_ENABLE", false);
        // 安装LeakCheck
        if (DebugConfig.enabled && enableLeakCheck && !LeakCheckHelper.isInstalled(getApplication())) {
            // Installs leak checking only in a debug build, with LEAK_CHECK_ENABLE metadata true
            // (default false), when it is not already installed.
            LeakCheckHelper.install(getApplication());
        }

    }

    /** 当终止应用程序对象时调用，不保证一定被调用 */
    @Override
    public void onTerminate() {
        // Closes the shared DatabaseHelper database; the receiver is unregistered only in debug
        // builds, matching where it was registered.
        super.onTerminate();
        // 应用终止时将数据库连接关闭
        DatabaseHelper.getInstance(getApplication()).getDatabase().close();
        // 仅限 debug 版本
        if (DebugConfig.enabled) {
            // 解绑服务器地址变化的广播接收者
            LocalBroadcastManager.getInstance(getApplication()).unregisterReceiver(mReceiver);
        }
    }

    /** 获取当前系统支持的 ABI */
    private String getCurrentAbi() {
        // Starts empty and stays that way if any reflective step throws; each exception is printed
        // and swallowed.
        String currentAbi = "";
        try {
            // VMRuntime is not part of the public SDK, so it is reached by reflection;
            // invoke(null) calls getCurrentInstructionSet as a static method.
            Class claz = Class.forName("dalvik.system.VMRuntime");
            Method method = claz.getMethod("getCurrentInstructionSet");
            Object result = method.invoke(null);
            // A non-String result leaves the ABI empty. A String is translated through
            // INSTRUCTION_TO_ABI_MAP, for example "arm64" to "arm64-v8a".
            if (result != null && result instanceof String) {
                String instructionSet = (String) result;
                currentAbi = INSTRUCTION_TO_ABI_MAP.get(instructionSet);
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return currentAbi;
    }

}
