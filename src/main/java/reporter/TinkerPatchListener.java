/*
 * Patch reporter with Tinker's default behaviour, built from a Context and otherwise unchanged.
 */
package reporter;

import android.content.Context;

import com.tencent.tinker.lib.reporter.DefaultPatchReporter;

/**
 * 补丁合成过程的回调
 */
public class TinkerPatchListener extends DefaultPatchReporter {

    public TinkerPatchListener(Context context) {
        super(context);
    }
}
