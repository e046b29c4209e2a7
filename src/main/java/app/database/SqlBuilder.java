/*
 * Turns entity class annotations into SQL text for table creation, inserts, updates and deletes,
 * and returns SqlStatement objects that carry the text and its values. Columns come from
 * DbEntity.getColumnFields, so SQL column order follows field order with inherited fields first.
 * Column values travel as arguments in the order of their placeholders. Table names, column names,
 * where text and defaults are written into the text itself.
 */
package app.database;

import android.content.ContentValues;
import android.text.TextUtils;

import com.gartetec.lightdao.annotation.Column;
import com.gartetec.lightdao.annotation.ID;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 根据实体类的注解生成 SQL，值都以参数传入
 */
final class SqlBuilder {

    private SqlBuilder() {}

    /**
     * 建表语句；unique 的列合为一个 UNIQUE 约束
     */
    static SqlStatement createTable(Class<? extends DbEntity> cls) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                .append(TableName.getTableName(cls)).append(" (");
        List<String> uniques = new ArrayList<>();
        boolean first = true;
        for (Field field : DbEntity.getColumnFields(cls)) {
            String name = DbEntity.getColumnName(field);
            if (!first) {
                sql.append(", ");
            }
            first = false;
            // The id column gets only its primary key clause; notNull, defaults and unique are not
            // applied to it.
            if (field.getAnnotation(ID.class) != null) {
                sql.append(name).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
                continue;
            }
            sql.append(name).append(' ').append(columnType(field.getType()));
            Column column = field.getAnnotation(Column.class);
            if (column.notNull()) {
                sql.append(" NOT NULL");
            }
            if (!TextUtils.isEmpty(column.defaultValue())) {
                sql.append(" DEFAULT ").append(defaultValue(field.getType(), column.defaultValue()));
            }
            // All unique columns share one constraint, so only their combination must be unique:
            // columns a and b give UNIQUE (a, b).
            if (column.unique()) {
                uniques.add(name);
            }
        }
        if (!uniques.isEmpty()) {
            sql.append(", UNIQUE (").append(TextUtils.join(", ", uniques)).append(')');
        }
        return new SqlStatement(sql.append(')').toString());
    }

    static <T extends DbEntity> SqlStatement buildSave(T entity) {
        ContentValues values = entity.toContentValues();
        // Returns null when there is nothing to insert, for example an entity whose only column is
        // an unsaved id.
        if (values.size() == 0) {
            return null;
        }
        StringBuilder columns = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        SqlStatement statement = new SqlStatement();
        // Columns, placeholders and args are built in one pass, so the n-th column lines up with
        // the n-th ? and the n-th arg; an entity with a saved id includes _id here.
        for (Map.Entry<String, Object> entry : values.valueSet()) {
            if (columns.length() > 0) {
                columns.append(", ");
                marks.append(", ");
            }
            columns.append(entry.getKey());
            marks.append('?');
            statement.addArg(entry.getValue());
        }
        statement.setSql("INSERT INTO " + TableName.getTableName(entity.getClass())
                + " (" + columns + ") VALUES (" + marks + ")");
        return statement;
    }

    static <T extends DbEntity> SqlStatement buildUpdate(Class<T> cls, long id, ContentValues values) {
        return buildUpdateWhere(cls, values, DbEntity.COLUMN_ID + "=?", id);
    }

    /**
     * where 为空时按 id 更新，id 在 args 中
     */
    static <T extends DbEntity> SqlStatement buildUpdateWhere(Class<T> cls, ContentValues values, String where, Object... args) {
        SqlStatement statement = new SqlStatement();
        StringBuilder sql = new StringBuilder("UPDATE ").append(TableName.getTableName(cls)).append(" SET ");
        boolean first = true;
        for (Map.Entry<String, Object> entry : values.valueSet()) {
            if (!first) {
                sql.append(", ");
            }
            first = false;
            sql.append(entry.getKey()).append("=?");
            statement.addArg(entry.getValue());
        }
        // An empty where falls back to matching the id, so args must then hold exactly that id.
        sql.append(" WHERE ").append(TextUtils.isEmpty(where) ? DbEntity.COLUMN_ID + "=?" : where);
        statement.setSql(sql.toString());
        // Where args follow the SET values, matching the order of the ? marks in the text.
        statement.addArgs(args);
        return statement;
    }

    static <T extends DbEntity> SqlStatement buildDelete(T entity) {
        // Uses the entity's runtime class, so a subclass is deleted from its own table.
        return buildDeleteById(entity.getClass(), entity.id);
    }

    static SqlStatement buildDeleteAll(Class<? extends DbEntity> cls) {
        return new SqlStatement("DELETE FROM " + TableName.getTableName(cls));
    }

    static SqlStatement buildDeleteById(Class<? extends DbEntity> cls, long id) {
        return buildDeleteWhere(cls, DbEntity.COLUMN_ID + "=?", id);
    }

    static SqlStatement buildDeleteWhere(Class<? extends DbEntity> cls, String where, Object... args) {
        // The where text is inserted as written; only args are bound.
        return new SqlStatement("DELETE FROM " + TableName.getTableName(cls) + " WHERE " + where, args);
    }

    private static String columnType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        } else if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        } else if (type == byte[].class) {
            return "BLOB";
        }
        // Every other type, including boolean, int, long and short, is stored as INTEGER.
        return "INTEGER";
    }

    private static String defaultValue(Class<?> type, String value) {
        if (type == boolean.class || type == Boolean.class) {
            // Only "true", in any letter case, gives 1; any other text gives 0.
            return Boolean.parseBoolean(value) ? "1" : "0";
        } else if (type == String.class) {
            // Quotes are doubled to keep the literal intact: it's becomes 'it''s'.
            return "'" + value.replace("'", "''") + "'";
        }
        // Numbers and other defaults go in unquoted, as written.
        return value;
    }

}
