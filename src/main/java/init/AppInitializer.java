package init;

import android.content.Context;

import app.database.DatabaseHelper;

/**
 * 应用启动时的初始化
 */
public class AppInitializer {

    /**
     * Opens the app database once at launch (creating it on the first run), before the preset
     * data is imported.
     */
    public static void initialize(Context context) {
        DatabaseHelper.getInstance(context).getDatabase();
        com.gartetec.database.entity.AppInitializer.preload(context);
    }
}
