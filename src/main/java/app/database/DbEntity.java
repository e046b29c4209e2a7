/*
 * Maps the annotated fields of an entity class to SQLite column values and back, by reflection.
 * toContentValues reads each column field into ContentValues for writing, and fromCursor writes
 * the cursor's current row back into the fields. Both get their field list from getColumnFields,
 * which caches one list per class in a shared map behind a class-wide lock. Column names come from
 * the annotation, or from the field name when the annotation's name is empty.
 */
package app.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.gartetec.lightdao.annotation.Column;
import com.gartetec.lightdao.annotation.ID;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据库实体的基类：子类用 {@link com.gartetec.lightdao.annotation.Table} 指定表名，
 * 用 {@link Column} 标注对应列的字段。
 */
public class DbEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String COLUMN_ID = "_id";

    /**
     * Per-class cache of column fields; it is only read or written inside the synchronized
     * getColumnFields.
     */
    private static final Map<Class<?>, List<Field>> FIELDS = new HashMap<>();

    @ID
    @Column(name = COLUMN_ID)
    public long id;

    /**
     * 是否为表（视图返回 false）
     */
    public boolean isTable() {
        return true;
    }

    /**
     * 转换为列值，id 未分配（<= 0）时不包含 id 列
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        for (Field field : getColumnFields(getClass())) {
            // An unsaved entity (id 0) sends no _id, so the database assigns one; an id of 5 is
            // written as _id=5.
            if (field.getAnnotation(ID.class) != null && id <= 0) {
                continue;
            }
            Object value;
            try {
                value = field.get(this);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            String name = getColumnName(field);
            if (value == null) {
                values.putNull(name);
            } else if (value instanceof Boolean) {
                values.put(name, (Boolean) value);
            } else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
                values.put(name, ((Number) value).intValue());
            } else if (value instanceof Long) {
                values.put(name, (Long) value);
            } else if (value instanceof Float || value instanceof Double) {
                values.put(name, ((Number) value).doubleValue());
            } else if (value instanceof byte[]) {
                values.put(name, (byte[]) value);
            } else {
                values.put(name, value.toString());
            }
        }
        return values;
    }

    /**
     * 从游标当前行读取列值，游标中没有的列保持原值
     */
    public void fromCursor(Cursor cursor) {
        for (Field field : getColumnFields(getClass())) {
            int index = cursor.getColumnIndex(getColumnName(field));
            if (index < 0) {
                continue;
            }
            Class<?> type = field.getType();
            try {
                // A NULL column leaves a primitive field at its current value, since a primitive
                // cannot hold null.
                if (cursor.isNull(index)) {
                    if (!type.isPrimitive()) {
                        field.set(this, null);
                    }
                } else if (type == String.class) {
                    field.set(this, cursor.getString(index));
                } else if (type == int.class || type == Integer.class) {
                    field.set(this, cursor.getInt(index));
                } else if (type == long.class || type == Long.class) {
                    field.set(this, cursor.getLong(index));
                } else if (type == boolean.class || type == Boolean.class) {
                    // Any nonzero integer reads as true, which matches booleans stored as 1 or 0.
                    field.set(this, cursor.getInt(index) != 0);
                } else if (type == double.class || type == Double.class) {
                    field.set(this, cursor.getDouble(index));
                } else if (type == float.class || type == Float.class) {
                    field.set(this, cursor.getFloat(index));
                } else if (type == short.class || type == Short.class) {
                    // Field types not listed here, such as byte or char, keep their current value.
                    field.set(this, cursor.getShort(index));
                } else if (type == byte[].class) {
                    field.set(this, cursor.getBlob(index));
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * 类及其父类中带 {@link Column} 注解的字段，父类的在前
     */
    static synchronized List<Field> getColumnFields(Class<?> cls) {
        List<Field> fields = FIELDS.get(cls);
        if (fields == null) {
            fields = new ArrayList<>();
            // Recursing up to Object puts inherited fields first, so in every subclass the id
            // column from this class leads the list.
            if (cls.getSuperclass() != null) {
                fields.addAll(getColumnFields(cls.getSuperclass()));
            }
            for (Field field : cls.getDeclaredFields()) {
                if (field.getAnnotation(Column.class) != null && !Modifier.isStatic(field.getModifiers())) {
                    // Lets private fields be read and set later without access errors.
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
            // The cached list itself is returned to callers, so they must not modify it.
            FIELDS.put(cls, fields);
        }
        return fields;
    }

    static String getColumnName(Field field) {
        String name = field.getAnnotation(Column.class).name();
        // An empty annotation name falls back to the field name, so a field price maps to column
        // price.
        return name.isEmpty() ? field.getName() : name;
    }

}
