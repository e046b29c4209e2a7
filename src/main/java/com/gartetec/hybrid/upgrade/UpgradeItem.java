package com.gartetec.hybrid.upgrade;

/**
 * 独立项目增量更新清单的带的信息
 */
public final class UpgradeItem {

    /**
     * 操作方式
     */
    public interface OperationType {
        /**
         * 创建，表示文件被创建
         */
        String CREATE = "Create";
        /**
         * 删除，表示文件被删除
         */
        String DELETE = "Delete";
        /**
         * 更新，表示文件被更新
         */
        String UPDATE = "Update";
    }

    /**
     * 文件路径
     */
    public String filePath;

    /**
     * 文件的MD5值
     */
    public String md5;

    /**
     * 操作方式，为{@link UpgradeItem.OperationType}提供的操作方式中的一个
     */
    public String type;
}
