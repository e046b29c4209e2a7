package com.gartetec.track.event;

import app.util.SystemUtils;

/**
 * The name the tracker uses for {@link SystemUtils} (version name, SD card state).
 */
public class Utils extends SystemUtils {

    public static boolean isSDCardAvailable(android.content.Context context) {
        return isExternalStorageMounted(context);
    }
}
