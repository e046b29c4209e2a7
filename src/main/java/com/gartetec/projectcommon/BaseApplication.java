/*
 * Starts the Baidu map SDK and an AndFix patch manager when the app launches. It then loads
 * patches stored earlier and adds each file found in the app's private "apatch" folder as a new
 * patch. Subclasses supply the app configuration through createConfig.
 */
package com.gartetec.projectcommon;

import android.content.Context;

import com.alipay.euler.andfix.patch.PatchManager;
import com.baidu.mapapi.SDKInitializer;
import com.gartetec.androidcommon.CommonApplication;
import com.gartetec.androidcommon.utils.AppInfoUtils;

import java.io.File;
import java.io.IOException;

public abstract class BaseApplication extends CommonApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        SDKInitializer.initialize(this);

        PatchManager mgr = new PatchManager(this);
        mgr.init(AppInfoUtils.getVersionName(this));
        mgr.loadPatch();
        File patchDir = new File(this.getFilesDir() + "/apatch");
        if (!patchDir.exists()) {
            patchDir.mkdirs();
        }
        // listFiles returns null if the folder could not be created or read, so the null check
        // skips patching in that case.
        File[] files = patchDir.listFiles();
        if (files != null && files.length > 0) {
            for (File file : files) {
                try {
                    mgr.addPatch(file.getPath());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public abstract AppConfig createConfig(Context context);
}
