/*
 * Gets the application database helper without a Context: it reads the current Application through
 * ActivityThread.currentApplication and passes that to DatabaseHelper.getInstance.
 */
package app.database;

import android.app.Application;

/**
 * 不持有 Context 的调用处取得应用数据库的操作对象
 */
public final class DbManager {

    private DbManager() {}

    /**
     * 即 {@link DatabaseHelper#getInstance}，Context 取当前进程的 Application
     */
    public static DbUtils getDbUtils() {
        try {
            // Called reflectively because this method is not public API.
            Application application = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return DatabaseHelper.getInstance(application);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

}
