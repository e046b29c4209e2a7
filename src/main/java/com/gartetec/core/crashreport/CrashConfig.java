/*
 * Holds the context for crash reporting and a settable certificate fingerprint string.
 */
package com.gartetec.core.crashreport;

import android.content.Context;

/**
 * 崩溃上报配置
 */
public class CrashConfig {

    public final Context context;

    /** 签名证书指纹 */
    public String fingerprint;

    public CrashConfig(Context context) {
        this.context = context;
    }
}
