/*
 * Parameters for opening another product line's native page: the target index, the type, and a
 * sorted map of page parameters.
 */
package com.gartetec.hybrid.entity;

import java.util.TreeMap;

/**
 * 跳转其他产品线界面的openProject接口的Entity
 */
public class OpenProjectEntity {

    /**
     * This is an inner class, not a static one, so creating it needs an enclosing
     * OpenProjectEntity instance.
     */
    public class OpenProjectParams {
        public int pageIndex; // 目标原生界面的Index
        public String projectType; // 目标Native界面的类型,如：com.gartetec
        public TreeMap<String, String> pageParams; // 目标原生页面的参数

        public OpenProjectParams() {
            pageIndex = 0;
            pageParams = new TreeMap<String, String>();
        }
    }
}
