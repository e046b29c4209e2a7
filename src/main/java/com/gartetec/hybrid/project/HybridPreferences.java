/*
 * Static accessors over the app preferences for hybrid settings: the chosen developer and module,
 * a per-project template version, and a per-project flag recording whether the bundled zip has
 * replaced the hybrid directory. Each call fetches the store through getPreferences(context) and
 * builds its key from a fixed prefix, so callers never need an instance. The replaced flag's key
 * folds in the project type, its default version and the app's version name, so raising either
 * version makes the flag read false again.
 */
package com.gartetec.hybrid.project;

import android.content.Context;
import android.support.annotation.NonNull;

import app.util.SystemUtils;

import com.gartetec.common.AppPreferences;

/**
 * Hybrid偏好数据,保存hybrid在应用内使用到的共有参数
 */
public class HybridPreferences extends AppPreferences {

    /**
     * 选择的Hybrid 开发者
     */
    private static final String KEY_SELECTED_HYBRID_DEVELOPER = "selectedHybridDeveloper";
    /**
     * 选择的Hybrid 分支
     */
    private static final String KEY_SELECTED_HYBRID_MODULE = "selectedHybridModule";
    /**
     * Hybrid版本 字段名前缀，每个项目一个独立的字段
     */
    private static final String KEY_HYBRID_VERSION_PREFIX = "hybridVersion_";
    /**
     * Prefix for the replaced flag; the full key appends project type, default version and app
     * version name, joined by underscores.
     */
    private static final String KEY_HYBRID_REPLACED_NEW_VERSION_PREFIX = "replaceNewVersion_";

    protected HybridPreferences(@NonNull Context context) {
        super(context);
    }

    public static String getSelectedHybridDeveloper(@NonNull Context context) {
        return getPreferences(context).getString(false, KEY_SELECTED_HYBRID_DEVELOPER, "");
    }

    public static void setSelectedHybridDeveloper(@NonNull Context context, String username) {
        getPreferences(context).putString(false, KEY_SELECTED_HYBRID_DEVELOPER, username).apply();
    }

    public static String getSelectedHybridModule(@NonNull Context context) {
        return getPreferences(context).getString(false, KEY_SELECTED_HYBRID_MODULE, "");
    }

    public static void setSelectedHybridModule(@NonNull Context context, String selectedBranchName) {
        getPreferences(context).putString(false, KEY_SELECTED_HYBRID_MODULE, selectedBranchName).apply();
    }

    /**
     * @return 获取一个h5 project 的模板版本
     */
    public static String getHybridVersion(@NonNull Context context, int projectType) {
        // Falls back to "1" when nothing has been stored for this project type, e.g. under key
        // hybridVersion_5 for type 5.
        return getPreferences(context).getString(false, KEY_HYBRID_VERSION_PREFIX + projectType, "1");
    }

    public static void setHybridVersion(@NonNull Context context, int projectType, String hybridVersion) {
        String key = KEY_HYBRID_VERSION_PREFIX + projectType;
        getPreferences(context).putString(false, key, hybridVersion).apply();
    }

    /**
     * @return 该版本的zip包是否已经替换Hybrid目录
     */
    public static boolean isHybridReplacedNewVersion(@NonNull Context context, @NonNull BaseHybridProject project) {
        String version = SystemUtils.getVersionName(context);
        // For AirportBusProject this is replaceNewVersion_5_234_ followed by the app version name.
        String key = KEY_HYBRID_REPLACED_NEW_VERSION_PREFIX + project.getProjectType() + "_" + project.getDefaultVersion() + "_" + version;
        return getPreferences(context).getBoolean(false, key, false);
    }

    public static void setHybridNewVersionReplaced(@NonNull Context context, @NonNull BaseHybridProject project) {
        String version = SystemUtils.getVersionName(context);
        String key = KEY_HYBRID_REPLACED_NEW_VERSION_PREFIX + project.getProjectType() + "_" + project.getDefaultVersion() + "_" + version;
        // Written with commit() while the other setters here use apply(); the key must be built
        // exactly as in isHybridReplacedNewVersion or the flag is never found.
        getPreferences(context).putBoolean(false, key, true).commit();
    }

}
