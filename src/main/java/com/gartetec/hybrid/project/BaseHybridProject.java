/*
 * Base for web-app business projects. It adds a mutable page-parameter map, a zip name derived
 * from the English project name, and an abstract bundled default version.
 */
package com.gartetec.hybrid.project;

import android.support.annotation.NonNull;

import com.gartetec.common.BaseProject;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseHybridProject extends BaseProject implements Serializable {

    /**
     * 页面参数
     */
    @NonNull
    public Map<String, String> pageParams = new HashMap<>();

    /**
     * Hybrid(webapp)对应的zip文件名
     */
    @NonNull
    public String getZipFileName() {
        // For example, a project named AirportBus yields AirportBus.zip.
        return getProjectNameEn() + ".zip";
    }

    /**
     * 默认版本号
     */
    public abstract int getDefaultVersion();

}
