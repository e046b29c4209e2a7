/*
 * Base configuration that a concrete service extends. Subclasses supply host, module path, action,
 * version, identity and signing keys, request body and headers. This class builds the URL, holds
 * the timeout, host type and cache-control settings, and picks the disk cache location. getFullURL
 * joins the server host and module path, and for Java APIs it also appends the action and fills a
 * {version} placeholder from the installed app version. decodeRequest and decodeResponse return
 * their input unchanged unless overridden.
 */
package com.gartetec.httpservice;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import net.body.ContentBody;

import java.io.File;
import java.util.Map;

/**
 * 公共接口只需要继承下面类即可
 */
public abstract class ServiceConfig {

    /**
     * 默认cache response时间
     */
    protected static final int DEFAULT_CACHE_TIME = 600;

    /**
     * 请求类型
     */
    private String hostType;

    /**
     * 超时时间
     */
    private int timeout;


    /**
     * 缓存数据设置 请求参数
     */
    private String cacheControl;

    public boolean isJavaAPI;

    public boolean forceHttp;


    /**
     * New configs use the NORMAL host type, are not Java APIs and have forceHttp off; timeout
     * stays 0 and cacheControl stays null until set.
     */
    public ServiceConfig() {
        hostType = HostTypes.NORMAL;
        isJavaAPI = false;
        forceHttp = false;
    }

    public abstract String getModulePath();

    public abstract String getServerHost(Context ctx);

    public abstract String getActionName();

    protected abstract String getVersion();

    public abstract String getPlatformId();

    public abstract String getMemberId(Context ctx);

    public abstract String getVersionNumber(Context ctx);

    protected abstract String getAccountId();

    protected abstract String getAccountKey();

    protected abstract String getHeadSignKey();

    public abstract ContentBody buildRequestBody(
            Context context, Object customPairs);

    public abstract Map<String, String> getHeaders(String body);

    /**
     * @param ctx The context.
     * @return 完整的URL
     */
    public String getFullURL(final Context ctx) {
        final String modulePath = getModulePath();
        // An empty or null module path fails fast with NetworkException before any host lookup.
        if (TextUtils.isEmpty(modulePath)) {
            throw new NetworkException("Service URL cannot be empty.");
        }

        String urlPath;
        // Adds a slash only when the module path lacks a leading one; a trailing slash on the
        // server host is not removed here.
        if (modulePath.startsWith("/")) {
            urlPath = getServerHost(ctx) + getModulePath();
        } else {
            urlPath = getServerHost(ctx) + "/" + getModulePath();
        }

        // Example: host "h", module "/api/{version}", action "list" and app version "2.1.0" give
        // "h/api/{version}/list", then "h/api/v210/list".
        if (isJavaAPI) {
            @SuppressWarnings("UnnecessaryLocalVariable")
            String actionName = getActionName();
            if (!TextUtils.isEmpty(actionName)) {
                // Drops one trailing slash so that joining the action does not produce a double
                // slash.
                if (urlPath.endsWith("/")) {
                    urlPath = urlPath.substring(0, urlPath.length() - 1);
                }
                if (!actionName.startsWith("/")) {
                    urlPath = urlPath + "/" + actionName;
                } else {
                    urlPath = urlPath + actionName;
                }
            }
            final String placeholder = "{version}";
            // A Java API URL without the {version} placeholder is rejected with a plain
            // RuntimeException, not NetworkException.
            if (!urlPath.contains(placeholder)) {
                throw new RuntimeException("no placeholder found in java api url: " + urlPath);
            }
            // Dots are removed from the version name, and if the package lookup failed, the empty
            // name leaves just "v".
            urlPath = urlPath.replace(placeholder,
                    "v" + getVersionName(ctx).replace(".", ""));
        }
        return urlPath;
    }

    public String decodeRequest(String request) {
        return request;
    }

    public String decodeResponse(String response) {
        return response;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public long getDiskCacheSize() {
        return 10496000L;
    }

    public File getDiskCacheDir(Context ctx) {
        // Returns null when external storage is not mounted or there is no app external cache
        // directory; otherwise returns an httpCache folder under that directory.
        if (isSDCardAvailable(ctx)) {
            return new File(ctx.getExternalCacheDir() + "/httpCache");
        }
        return null;
    }

    public void setHostType(String type) {
        this.hostType = type;
    }

    public String getHostType() {
        return hostType;
    }

    public String getCacheControl() {
        return cacheControl;
    }

    public void setCacheControl(String cacheControl) {
        this.cacheControl = cacheControl;
    }

    /**
     * Reads versionName of this app's own package; a NameNotFoundException is printed and yields
     * an empty string.
     */
    private static String getVersionName(Context context) {
        if (context == null) {
            throw new IllegalArgumentException();
        }
        String versionName = "";
        try {
            versionName = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    private static boolean isSDCardAvailable(Context ctx) {
        if (ctx == null) {
            throw new IllegalArgumentException();
        }
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                && ctx.getExternalCacheDir() != null;
    }
}
