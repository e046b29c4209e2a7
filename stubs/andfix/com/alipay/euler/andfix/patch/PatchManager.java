// Stand-in for AndFix's PatchManager (hot fixes): it applies nothing. Patches added are only checked to
// exist.
package com.alipay.euler.andfix.patch;

import android.content.Context;

import java.io.File;
import java.io.IOException;

public class PatchManager {

    public PatchManager(Context context) {
    }

    public void init(String appVersion) {
    }

    public void loadPatch() {
    }

    public void addPatch(String path) throws IOException {
        if (!new File(path).exists()) {
            throw new IOException("no patch at " + path);
        }
    }
}
