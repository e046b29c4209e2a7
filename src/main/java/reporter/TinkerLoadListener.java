/*
 * Load reporter with Tinker's default behaviour, built from a Context and otherwise unchanged.
 */
package reporter;

import android.content.Context;

import com.tencent.tinker.lib.reporter.DefaultLoadReporter;

/**
 * 补丁加载过程的回调
 */
public class TinkerLoadListener extends DefaultLoadReporter {

    public TinkerLoadListener(Context context) {
        super(context);
    }
}
