/*
 * Process-wide singleton that calls MultiDex.install on its Application when it is enabled.
 */
package setup;

import android.app.Application;
import android.support.multidex.MultiDex;

/**
 * 安装MultiDex，使补丁之外的次级dex可以加载
 */
public class MultiDexInstaller {

    private static MultiDexInstaller instance;

    private final Application application;
    private boolean enabled = false;

    private MultiDexInstaller(Application application) {
        this.application = application;
    }

    /**
     * The Application passed on the first call is kept; later arguments are ignored.
     */
    public static synchronized MultiDexInstaller getInstance(Application application) {
        if (instance == null) {
            instance = new MultiDexInstaller(application);
        }
        return instance;
    }

    /**
     * Enabling installs MultiDex once for this process.
     */
    public void setEnabled(boolean enabled) {
        // Only a change from false to true installs, so enabling twice installs once. Disabling
        // only clears the flag, so enabling again after that installs again.
        if (enabled && !this.enabled) {
            MultiDex.install(application);
        }
        this.enabled = enabled;
    }
}
