/*
 * Abstract holder for SDK settings, with one process-wide instance stored through setInstance.
 * getInstance returns null until then. Subclasses supply the app id, metadata, key-value storage,
 * hybrid configuration and server hosts. onInitialize and onRelease are empty hooks for subclasses
 * to override.
 */
package com.gartetec.core;

import android.text.TextUtils;

/**
 * sdk配置（包含第三方sdk配置）
 */
public abstract class SdkConfig {

    // 第三方key，这里把key的常量统一定义。
    public static final String WECHAT_KEY = "WECHAT_API_KEY";
    public static final String QQ_KEY = "QQ_API_KEY";
    public static final String ALIPAY_KEY = "ALIPAY_API_KEY";
    public static final String BUGLY_KEY = "BUGLY_API_KEY";

    private static SdkConfig instance;

    public static SdkConfig getInstance() {
        return instance;
    }

    public static void setInstance(SdkConfig instance) {
        SdkConfig.instance = instance;
    }

    public abstract String getAppId();

    public boolean isApiKeyConfigured() {
        // True only when getChannel returns a non-null, non-empty string.
        return !TextUtils.isEmpty(getChannel());
    }

    public abstract String getMetaValue(String metaKey);

    public abstract void putValue(String key, String value);

    public abstract String[] getValues(String keyPrefix);

    public abstract HybridConfig getHybridConfig();

    public abstract String getServerHost(String key);

    public abstract void setString(String key, String value);

    public abstract String getChannel();

    public void onInitialize() {

    }

    public void onRelease() {

    }

}
