/*
 * Resolves the SQL name for an entity class: the Table annotation's name first, then the View
 * annotation's name, and otherwise the class's simple name.
 */
package app.database;

import com.gartetec.lightdao.annotation.Table;
import com.gartetec.lightdao.annotation.View;

/**
 * 实体类对应的表名（或视图名）
 */
final class TableName {

    private TableName() {}

    static String getTableName(Class<?> cls) {
        Table table = cls.getAnnotation(Table.class);
        if (table != null) {
            return table.name();
        }
        View view = cls.getAnnotation(View.class);
        if (view != null) {
            return view.name();
        }
        return cls.getSimpleName();
    }

}
