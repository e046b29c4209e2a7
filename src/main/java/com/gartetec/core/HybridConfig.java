/*
 * Abstract base for hybrid settings. Subclasses supply named host and path maps and select the
 * current entry by name. getKeyByValue finds the name that maps to a given value.
 */
package com.gartetec.core;

import java.util.Iterator;
import java.util.Map;

/**
 * Hybrid 配置基类
 */
public abstract class HybridConfig {
    public static final String DEBUG_MODE_KEY = "com.gartetec.hybrid.DEBUG_MODE";

    public abstract Map<String, String> getHostMap();

    public abstract void setHost(String hostName);

    public abstract Map<String, String> getPathMap();

    public abstract void setPath(String pathName);

    public abstract String getCurrentHost();

    public abstract String getCurrentPath();

    /**
     * 按值查找对应的key，找不到时返回空字符串
     */
    public static String getKeyByValue(Map<String, String> map, String value) {
        // Linear scan that returns the first matching key in the map's iteration order, or an
        // empty string when nothing matches.
        Iterator<String> iterator = map.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            // Calls equals on the value argument, so the value must not be null.
            if (value.equals(map.get(key))) {
                return key;
            }
        }
        return "";
    }
}
