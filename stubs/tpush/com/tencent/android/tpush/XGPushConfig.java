// Stand-in for the Tencent XG push SDK's XGPushConfig: the push stand-in only keeps the debug flag.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {
    private static boolean debug;

    public static void enableDebug(Context context, boolean enabled) {
        debug = enabled;
    }
}
