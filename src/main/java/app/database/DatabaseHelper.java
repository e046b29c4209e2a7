/*
 * Opens the app's SQLite file and hands out a shared DbUtils built on it. Subclasses list entity
 * classes through registerTables, which the constructor calls, and onCreate issues CREATE TABLE
 * for each listed class that is neither annotated as a View nor reports isTable() false. The
 * helper that getInstance builds registers nothing, so its tables are created by
 * DbUtils.ensureTable when first used. onUpgrade is empty.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.gartetec.lightdao.annotation.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库帮助类
 */
public abstract class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "gartetec.db";
    private static final int DB_VERSION = 1;
    private static DbUtils instance;
    private static Context instanceContext;

    /**
     * Filled once by registerTables during construction and read only by onCreate.
     */
    private final List<Class<? extends DbEntity>> tables = new ArrayList<>();

    protected DatabaseHelper(Context context, String name, int version) {
        super(context, name, null, version);
        // This runs inside the superclass constructor, so a subclass's own instance fields are
        // still unset when it fills the list.
        registerTables(tables);
    }

    /**
     * 应用数据库的操作对象（单例），各表在首次使用时创建
     */
    public static synchronized DbUtils getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // A new helper and DbUtils are built when none exists or when the application context
        // differs from the cached one; repeated calls with the same application context return the
        // cached object.
        if (instance == null || instanceContext != appContext) {
            instance = DbUtils.getInstance(new DatabaseHelper(appContext, DB_NAME, DB_VERSION) {
                @Override
                protected void registerTables(List<Class<? extends DbEntity>> tables) {}
            });
            instanceContext = appContext;
        }
        return instance;
    }

    /**
     * 注册需要在 onCreate 时创建的实体类
     */
    protected abstract void registerTables(List<Class<? extends DbEntity>> tables);

    @Override
    public void onCreate(SQLiteDatabase db) {
        // For the helper built in getInstance this list is empty, so a new database file starts
        // with no tables.
        for (Class<? extends DbEntity> table : tables) {
            View view = table.getAnnotation(View.class);
            if (view == null) {
                // 创建 Table
                boolean createTable = true;
                try {
                    // Needs an accessible no-argument constructor; reflection failures become
                    // SQLiteException and abort onCreate.
                    DbEntity instance = table.newInstance();
                    createTable = instance.isTable();
                } catch (InstantiationException e) {
                    throw new SQLiteException(e.getMessage());
                } catch (IllegalAccessException e) {
                    throw new SQLiteException(e.getMessage());
                }
                if (createTable) {
                    // 排除表中定义的 View
                    db.execSQL(SqlBuilder.createTable(table).getSql());
                }
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}

}
