package patchreport;

import android.content.Context;

/**
 * 记录补丁处理结果
 */
public class TinkerPatchHelper {

    private static final String PREFERENCES_NAME = "tinker_patch";
    private static final String KEY_LAST_RESULT_TIME = "lastPatchResultTime";

    /**
     * Keeps the time the last patch result arrived, so a later start can tell a patch was tried.
     */
    public static void recordPatchResult(Context context) {
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit()
                .putLong(KEY_LAST_RESULT_TIME, System.currentTimeMillis())
                .apply();
    }
}
