package app.database;

import android.content.ContentValues;

import java.util.ArrayList;
import java.util.List;

/**
 * SQL 批处理
 */
public final class SqlBatch {
    private final ArrayList<SqlStatement> statements = new ArrayList<>();

    // SqlBatch 只提供无返回值的调用方式。

    public <T extends DbEntity> void add(T entity) {
        statements.add(SqlBuilder.buildSave(entity));
    }

    public <T extends DbEntity> void addAll(List<T> entities) {
        for (T entity : entities) {
            statements.add(SqlBuilder.buildSave(entity));
        }
    }

    public <T extends DbEntity> void update(Class<T> clazz, long id, ContentValues values) {
        statements.add(SqlBuilder.buildUpdate(clazz, id, values));
    }

    public <T extends DbEntity> void updateEntity(Class<T> clazz, T entity) {
        statements.add(SqlBuilder.buildUpdateWhere(clazz, entity.toContentValues(), "", entity.id));
    }

    public <T extends DbEntity> void updateWhere(Class<T> clazz, ContentValues values, String where, Object... args) {
        statements.add(SqlBuilder.buildUpdateWhere(clazz, values, where, args));
    }

    public <T extends DbEntity> void delete(T entity) {
        statements.add(SqlBuilder.buildDelete(entity));
    }

    public <T extends DbEntity> void deleteAll(Class<T> clazz) {
        statements.add(SqlBuilder.buildDeleteAll(clazz));
    }

    public <T extends DbEntity> void deleteById(Class<T> clazz, long id) {
        statements.add(SqlBuilder.buildDeleteById(clazz, id));
    }

    public <T extends DbEntity> void deleteWhere(Class<T> clazz, String where, Object... args) {
        statements.add(SqlBuilder.buildDeleteWhere(clazz, where, args));
    }

    public ArrayList<SqlStatement> getStatements() {
        return statements;
    }

}
