/*
 * Contract for an external map app: it has a package name, a display label and an install check.
 */
package app.navigation.map;

import android.content.Context;
import android.support.annotation.NonNull;

public interface MapApp {

    @NonNull String getPackageName();

    @NonNull String getAppLabel(Context context);

    /**
     * 该地图应用是否已安装
     */
    boolean isInstalled(Context context);
}
