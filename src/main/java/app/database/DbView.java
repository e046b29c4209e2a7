/*
 * Base for view-backed entities: isTable() returns false, so checkTable rejects saving them.
 */
package app.database;

/**
 * 视图类型数据的基类，不作为表创建。
 */
public class DbView extends DbEntity {

    private static final long serialVersionUID = 1L;

    @Override
    public boolean isTable() {
        return false; // 这里是 DbView，直接返回 false
    }

}
