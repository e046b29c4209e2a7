/*
 * Collects statements built by SqlBuilder, together with the entity classes they touch, for
 * DbUtils.executeBatch to run in one transaction after making sure those classes' tables exist.
 * Each method appends one statement in call order, except addAll, which appends one per entity.
 * Classes go into a HashSet, so a class used many times is ensured only once. Nothing runs until
 * executeBatch is called.
 */
package app.database;

import android.content.ContentValues;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * SQL 批处理
 */
public final class SqlBatch {
    private final ArrayList<SqlStatement> statements = new ArrayList<>();
    private final Set<Class<? extends DbEntity>> tables = new HashSet<>();

    // SqlBatch 只提供无返回值的调用方式。

    public <T extends DbEntity> void add(T entity) {
        // Uses the runtime class, so a subclass instance registers the subclass, not the declared
        // type T.
        tables.add(entity.getClass());
        statements.add(SqlBuilder.buildSave(entity));
    }

    public <T extends DbEntity> void addAll(List<T> entities) {
        for (T entity : entities) {
            tables.add(entity.getClass());
            statements.add(SqlBuilder.buildSave(entity));
        }
    }

    public <T extends DbEntity> void update(Class<T> clazz, long id, ContentValues values) {
        tables.add(clazz);
        statements.add(SqlBuilder.buildUpdate(clazz, id, values));
    }

    public <T extends DbEntity> void updateEntity(Class<T> clazz, T entity) {
        tables.add(clazz);
        // Values come from the entity itself, and entity.id is the only argument, paired with an
        // empty where string; SqlBuilder.buildUpdateWhere decides how they form the WHERE clause.
        statements.add(SqlBuilder.buildUpdateWhere(clazz, entity.toContentValues(), "", entity.id));
    }

    public <T extends DbEntity> void updateWhere(Class<T> clazz, ContentValues values, String where, Object... args) {
        tables.add(clazz);
        statements.add(SqlBuilder.buildUpdateWhere(clazz, values, where, args));
    }

    public <T extends DbEntity> void delete(T entity) {
        tables.add(entity.getClass());
        statements.add(SqlBuilder.buildDelete(entity));
    }

    public <T extends DbEntity> void deleteAll(Class<T> clazz) {
        tables.add(clazz);
        statements.add(SqlBuilder.buildDeleteAll(clazz));
    }

    public <T extends DbEntity> void deleteById(Class<T> clazz, long id) {
        tables.add(clazz);
        statements.add(SqlBuilder.buildDeleteById(clazz, id));
    }

    public <T extends DbEntity> void deleteWhere(Class<T> clazz, String where, Object... args) {
        tables.add(clazz);
        statements.add(SqlBuilder.buildDeleteWhere(clazz, where, args));
    }

    /**
     * Returns the live list, so statements added afterwards are also run by a later executeBatch.
     */
    public ArrayList<SqlStatement> getStatements() {
        return statements;
    }

    public Set<Class<? extends DbEntity>> getTables() {
        return tables;
    }

}
