/*
 * Static entry points around TinkerInstaller. install hands over the application, reporters,
 * listener, result service class and patch implementation. applyPatch passes a patch file path
 * along.
 */
package patcher;

import android.content.Context;

import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.listener.PatchListener;
import com.tencent.tinker.lib.patch.AbstractPatch;
import com.tencent.tinker.lib.reporter.LoadReporter;
import com.tencent.tinker.lib.reporter.PatchReporter;
import com.tencent.tinker.lib.service.AbstractResultService;
import com.tencent.tinker.lib.tinker.TinkerInstaller;

/**
 * 安装tinker，应用补丁文件
 */
public class PatchApplier {

    public static void install(ApplicationLike applicationLike, PatchReporter patchReporter,
                               LoadReporter loadReporter, PatchListener patchListener,
                               Class<? extends AbstractResultService> resultServiceClass,
                               AbstractPatch upgradePatch) {
        // TinkerInstaller takes the load reporter before the patch reporter, the reverse of this
        // method's parameter order.
        TinkerInstaller.install(applicationLike, loadReporter, patchReporter, patchListener,
                resultServiceClass, upgradePatch);
    }

    /**
     * 应用补丁文件，重启后生效
     */
    public static void applyPatch(Context context, String patchFilePath) {
        // The path is passed on unchanged; checking and merging are done through the listener and
        // patch given to install.
        TinkerInstaller.onReceiveUpgradePatch(context, patchFilePath);
    }
}
