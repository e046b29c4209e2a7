/*
 * Test hook that applies a Tinker patch file named in a broadcast. The broadcast needs action
 * ACTION_APPLY_PATCH, a targetPackage equal to this app's package, and a non-empty patchFilePath;
 * otherwise it is ignored. The path goes to PatchApplier, and when DebugConfig is enabled a toast
 * says the patch takes effect after restart.
 */
package com.gartetec.projectcommon.tinker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.gartetec.androidcommon.ui.ToastUtils;

import patcher.PatchApplier;

import com.gartetec.core.DebugConfig;

/**
 * 该类用于热更新测试
 * 如何使用该类应用更新呢？
 * adb shell am broadcast -a com.gartetec.applyPatchAction --es targetPackage 包名称 --es patchFilePath 你的apk文件路径
 */
public class TinkerPatchTestReceiver extends BroadcastReceiver {

    public static final String LOG_TAG = "tinker";

    public static final String ACTION_APPLY_PATCH = "com.gartetec.applyPatchAction";
    public static final String EXTRA_TARGET_PACKAGE = "targetPackage";
    public static final String EXTRA_PATCH_FILE_PATH = "patchFilePath";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ACTION_APPLY_PATCH.equals(action)) {
            String targetPackage = intent.getStringExtra(EXTRA_TARGET_PACKAGE);
            String patchFilePath = intent.getStringExtra(EXTRA_PATCH_FILE_PATH);
            // Checking the package lets the same broadcast reach every app while only the named
            // one applies the patch.
            if (TextUtils.isEmpty(targetPackage) || TextUtils.isEmpty(patchFilePath)
                    || !targetPackage.equals(context.getPackageName())) {
                return;
            }
            // 使用tinker加载补丁文件
            PatchApplier.applyPatch(context, patchFilePath);
            if (DebugConfig.enabled) {
                ToastUtils.show(context, "patch file applied, it will take effect after restart");
            }
        }
    }
}
