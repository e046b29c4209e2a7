/*
 * Builds and runs single-table queries on one SQLiteDatabase. from picks the entity class; where,
 * orderBy and limit store clauses on this same object; query, findAll, findFirst, count, update
 * and delete then read those stored clauses. Clauses live in fields, so from must come first and
 * every later call sees all clauses set so far. Each row becomes an entity by creating an instance
 * of the class and letting it fill itself from the cursor.
 */
package app.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 单表查询：from 指定实体类，where/orderBy/limit 设置条件，再查询、计数、更新或删除
 */
public class CursorQuery<T extends DbEntity> {

    private final SQLiteDatabase database;
    private Class<T> cls;
    private String selection;
    private String[] selectionArgs;
    private String orderBy;
    private String limit;

    public CursorQuery(SQLiteDatabase database) {
        this.database = database;
    }

    @SuppressWarnings("unchecked")
    public <E extends DbEntity> CursorQuery<E> from(Class<E> cls) {
        this.cls = (Class<T>) cls;
        DbUtils.ensureTable(database, cls);
        return (CursorQuery<E>) this;
    }

    public CursorQuery<T> where(String selection, Object... args) {
        this.selection = selection;
        // A second where call replaces the first rather than adding to it; booleans become "1" or
        // "0", the numbers they are stored as.
        this.selectionArgs = toStrings(args);
        return this;
    }

    public CursorQuery<T> orderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    public CursorQuery<T> limit(int offset, int count) {
        // SQLite reads "offset,count" as skip then take: limit(20, 10) gives "20,10", which
        // returns rows 21 to 30.
        this.limit = offset + "," + count;
        return this;
    }

    /**
     * 返回游标，由调用者关闭
     */
    public Cursor query() {
        return database.query(TableName.getTableName(cls), null, selection, selectionArgs, null, null, orderBy, limit);
    }

    public <E> List<E> findAll() {
        List<E> list = new ArrayList<>();
        Cursor cursor = query();
        try {
            while (cursor.moveToNext()) {
                list.add(this.<E>toEntity(cursor));
            }
        } finally {
            // Closed in finally so that a failing toEntity still releases the cursor.
            cursor.close();
        }
        return list;
    }

    public T findFirst() {
        // Sets the limit on this object, so it stays in force for later calls on the same query.
        limit(0, 1);
        List<T> list = findAll();
        return list.isEmpty() ? null : list.get(0);
    }

    public T findById(long id) {
        return where(DbEntity.COLUMN_ID + "=?", id).findFirst();
    }

    public int count() {
        // Uses only the table and where clause; orderBy and limit are ignored here.
        return (int) DatabaseUtils.queryNumEntries(database, TableName.getTableName(cls), selection, selectionArgs);
    }

    /**
     * 更新符合条件的行，返回更新的行数
     */
    public int update(ContentValues values) {
        // With no where clause set, every row of the table is updated.
        return database.update(TableName.getTableName(cls), values, selection, selectionArgs);
    }

    /**
     * 删除符合条件的行（无条件时删除全部），返回删除的行数
     */
    public int delete() {
        // With no where clause, "1" matches every row and still yields the real count of removed
        // rows.
        return database.delete(TableName.getTableName(cls), selection == null ? "1" : selection, selectionArgs);
    }

    @SuppressWarnings("unchecked")
    private <E> E toEntity(Cursor cursor) {
        try {
            // Needs an accessible no-argument constructor; failures surface as
            // IllegalStateException.
            T entity = cls.newInstance();
            entity.fromCursor(cursor);
            return (E) entity;
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String[] toStrings(Object[] args) {
        if (args == null) {
            return null;
        }
        String[] strings = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            if (arg instanceof Boolean) {
                strings[i] = (Boolean) arg ? "1" : "0";
            } else {
                strings[i] = arg == null ? null : arg.toString();
            }
        }
        return strings;
    }

}
