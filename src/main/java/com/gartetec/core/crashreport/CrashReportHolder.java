/*
 * A single eagerly created instance keeps the last CrashConfig given to setConfig.
 */
package com.gartetec.core.crashreport;

/**
 * 持有崩溃上报配置
 */
public class CrashReportHolder {

    private static final CrashReportHolder instance = new CrashReportHolder();

    private CrashConfig config;

    private CrashReportHolder() {
    }

    public static CrashReportHolder getInstance() {
        return instance;
    }

    /**
     * Replaces any earlier config; null is accepted.
     */
    public void setConfig(CrashConfig config) {
        this.config = config;
    }
}
