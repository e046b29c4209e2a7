/*
 * Wraps one SQLiteDatabase from a DatabaseHelper and runs entity queries, inserts and batched
 * statements against it. save, saveAll and executeBatch call ensureTable first, which issues
 * CREATE TABLE once per table name per database object and records that in a static WeakHashMap
 * shared by all instances. count and the delete helpers go through a CursorQuery built on
 * getDatabase() and do not call ensureTable. save and saveAll reject view classes through
 * checkTable, which instantiates the entity to ask isTable().
 */
package app.database;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.gartetec.lightdao.annotation.View;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * {@link SQLiteDatabase} 工具类
 */
public final class DbUtils {
    private static final String TAG = "DBUtils";
    /**
     * Keys are database objects held weakly, so the record of created tables goes away once a
     * database object is no longer referenced.
     */
    private static final Map<SQLiteDatabase, Set<String>> CREATED_TABLES = new WeakHashMap<>();

    public static DbUtils getInstance(DatabaseHelper helper) {
        return new DbUtils(helper);
    }

    private final DatabaseHelper helper;
    private SQLiteDatabase database;

    private DbUtils(DatabaseHelper helper) {
        this.helper = helper;
        // Opening here means getWritableDatabase, and onCreate for a new file, runs when the
        // instance is built, not on first query.
        this.database = helper.getWritableDatabase();
    }

    /**
     * 返回数据库操作对象
     */
    public SQLiteDatabase getDatabase() {
        // After close() the field is null; the freshly opened database is not stored back, so
        // every later call asks the helper again.
        if (database == null || !database.isOpen()) {
            return helper.getWritableDatabase();
        } else {
            return database;
        }
    }

    public void close() {
        if (database != null) {
            database.close();
            database = null;
        }
    }

    /**
     * 加载数据查询
     */
    public <T extends DbEntity> CursorQuery<T> query(Class<T> cls) {
        return new CursorQuery<>(getDatabase()).from(cls);
    }

    /**
     * 符合条件的行数
     */
    public <T extends DbEntity> int count(Class<T> cls, String selection, String[] selectionArgs) {
        // The cast makes the String array the varargs array itself, not a single element of a
        // one-item Object array.
        return query(cls).where(selection, (Object[]) selectionArgs).count();
    }

    /**
     * 删除符合条件的行，返回删除的行数
     */
    public <T extends DbEntity> int delete(Class<T> cls, String selection, String[] selectionArgs) {
        return query(cls).where(selection, (Object[]) selectionArgs).delete();
    }

    /**
     * 清空表，返回删除的行数
     */
    public <T extends DbEntity> int deleteAll(Class<T> cls) {
        return query(cls).delete();
    }

    /**
     * 插入，并返回 id
     */
    public <T extends DbEntity> long save(T entity) {
        // checkTable runs before ensureTable, so a class whose isTable() is false throws before
        // any SQL is issued.
        checkTable(entity.getClass(), "save");
        ensureTable(getDatabase(), entity.getClass());

        String tableName = TableName.getTableName(entity.getClass());
        // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails.
        return getDatabase().insert(tableName, null, entity.toContentValues());
    }

    /**
     * 批量通过事务插入
     */
    public <T extends DbEntity> int saveAll(List<T> entityList) {
        SQLiteDatabase database = getDatabase();
        // Tables are made before the transaction: ensureTable runs SQL under a lock that another
        // thread may hold while it waits for this transaction's connection.
        for (T entity : entityList) {
            ensureTable(database, entity.getClass());
        }
        try {
            database.beginTransaction();
            for (T entity : entityList) {
                // A view class throws SQLiteException here, which the catch below logs; the
                // transaction then ends without success, so every row from this call is rolled
                // back and 0 is returned.
                checkTable(entity.getClass(), "saveAll");

                SqlStatement sql = SqlBuilder.buildSave(entity);
                // Entities for which buildSave gives null are skipped, yet the return value is
                // still the full list size.
                if (sql != null) {
                    database.execSQL(sql.getSql(), sql.getArgArray(false));
                }
            }
            database.setTransactionSuccessful();
            // Example: a list of 3 entities returns 3; an empty list commits an empty transaction
            // and returns 0.
            return entityList.size();
        } catch (SQLiteException e) {
            Log.e(TAG, "saveAll() error: " + e.getMessage());
        } finally {
            database.endTransaction();
        }
        return 0;
    }

    public boolean executeBatch(SqlBatch batch) {
        SQLiteDatabase database = getDatabase();
        try {
            for (Class<? extends DbEntity> table : batch.getTables()) {
                ensureTable(database, table);
            }
            database.beginTransaction();
            for (SqlStatement sql : batch.getStatements()) {
                Object[] args = sql.getArgArray(false);
                // getArgArray returns null when no argument was ever added, so statements without
                // arguments use the one-argument execSQL.
                if (args != null && args.length > 0) {
                    database.execSQL(sql.getSql(), args);
                } else {
                    database.execSQL(sql.getSql());
                }
            }
            database.setTransactionSuccessful();
            return true;
        } catch (SQLException e1) {
            return false;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * 校验操作对象是否为表类型（即非视图）
     */
    private void checkTable(Class<? extends DbEntity> clazz, String op) {
        try {
            // A fresh instance is created on every call just to read isTable(); reflection
            // failures are rethrown as SQLiteException with their message.
            DbEntity instance = clazz.newInstance();
            if (!instance.isTable()) {
                throw new SQLiteException("Failed to " + op + " [" + clazz.getSimpleName() + "], since it is table view not table.");
            }
        } catch (InstantiationException e) {
            throw new SQLiteException(e.getMessage());
        } catch (IllegalAccessException e) {
            throw new SQLiteException(e.getMessage());
        }
    }

    /**
     * 表在首次使用时创建
     */
    static void ensureTable(SQLiteDatabase database, Class<? extends DbEntity> clazz) {
        // The lock covers the lookup, the CREATE TABLE and the record, so two threads cannot both
        // create the same table through this path.
        synchronized (CREATED_TABLES) {
            Set<String> created = CREATED_TABLES.get(database);
            if (created == null) {
                created = new HashSet<>();
                CREATED_TABLES.put(database, created);
            }
            String table = TableName.getTableName(clazz);
            // Classes annotated with View are never created or recorded, so the check repeats on
            // each call; classes sharing a table name trigger a single CREATE.
            if (!created.contains(table) && clazz.getAnnotation(View.class) == null) {
                database.execSQL(SqlBuilder.createTable(clazz).getSql());
                created.add(table);
            }
        }
    }

}
