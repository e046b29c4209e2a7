/*
 * Handles the result of a Tinker patch attempt. It logs the result, records it through
 * TinkerPatchHelper, and on success deletes the raw patch file. When checkIfNeedKill reports that
 * a restart is needed, it kills the process if no activity is resumed on top. Otherwise it sets
 * the static needToRestartLater flag for other code to act on later.
 */
package com.gartetec.projectcommon.tinker;

import com.gartetec.androidcommon.utils.LogUtils;
import com.gartetec.core.ActivityStack;
import com.tencent.tinker.lib.service.DefaultTinkerResultService;
import com.tencent.tinker.lib.service.PatchResult;
import com.tencent.tinker.loader.shareutil.SharePatchFileUtil;

import patchreport.TinkerPatchHelper;

import java.io.File;

/**
 * 接收patch处理结果的service.
 */
public class TinkerFixResultService extends DefaultTinkerResultService {
    private static final String TAG = "tinker";

    // 补丁需要在应用重启后才能生效时为true
    public static boolean needToRestartLater = false;

    @Override
    public void onPatchResult(final PatchResult result) {
        if (result == null) {
            LogUtils.error(TAG, "received null result!!!!");
            return;
        }

        LogUtils.debug(TAG, "============== received a patch result: ============ " + result.toString()
                + "\n==================== end =========================");

        // This runs for every non-null result before the success check, so failed patches are
        // recorded too.
        TinkerPatchHelper.recordPatchResult(getApplicationContext());

        if (result.isSuccess) {
            // 删除原始补丁文件
            File rawFile = new File(result.rawPatchFilePath);
            if (rawFile.exists()) {
                LogUtils.debug(TAG, "save delete raw patch file");
                SharePatchFileUtil.safeDeleteFile(rawFile);
            }

            // 判断是否需要杀进程
            if (checkIfNeedKill(result)) {
                LogUtils.info(TAG, "need restart to load patch");

                // The process is killed only when no activity is resumed on top, so a screen in
                // use does not disappear under the user.
                if (!ActivityStack.isTopResumed()) {
                    // 应用不在前台，直接杀掉进程以加载补丁
                    LogUtils.info(TAG, "app was killed to load patch in result service");
                    android.os.Process.killProcess(android.os.Process.myPid());

                } else {// 应用在前台，需稍后重启生效
                    LogUtils.info(TAG, "app need to restart to load patch");
                    // Only set here and never reset in this class, so the flag stays true for the
                    // rest of the process.
                    needToRestartLater = true;
                }
            } else {
                LogUtils.debug(TAG, "I have already install the newly patch version!");
            }
        }
    }
}
