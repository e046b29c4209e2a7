/*
 * Base class for a remote service description. Subclasses supply the host, module path, action
 * name, headers, signing keys and request body, and this class builds the request URL and holds
 * per-service settings such as cache control, timeouts and host type. getFullURL joins the host
 * and the module path. For services flagged isJavaAPI it also appends the action name and fills
 * the {version} placeholder from the app version name.
 */
package com.gartetec.projectcommon.webservice;

import android.content.Context;
import android.text.TextUtils;

import net.body.ContentBody;

import com.gartetec.androidcommon.utils.ScreenUtils;

import java.io.File;
import java.util.Map;

public abstract class WebService {

    /** 默认接口缓存时间 */
    static protected final int DEFAULT_CACHE_TIME = 10 * 60;

    /** 缓存的策略 */
    private String cacheControl = "no-cache";
    /** 连接超时参数 */
    private int connectionTimeout = 40000;
    /** 读取超时参数 */
    private int readTimeout = 40000;
    /**
     * host类型
     */
    private String hostType = "normal";
    /**
     * 是否java的接口，java接口地址会拼接actionName并替换{version}
     */
    public boolean isJavaAPI = false;
    /**
     * 是否强制用http访问服务器
     */
    public boolean forceHttp = false;

    /**
     * Example with isJavaAPI: host H, module "api/{version}", action "list" and version name
     * "2.3.1" give H/api/{version}/list, then H/api/v231/list. An empty module path throws
     * NetworkException, and a Java API URL without {version} throws RuntimeException.
     */
    public String getFullURL(Context context) {
        String url;
        String modulePath = getModulePath();
        if (TextUtils.isEmpty(modulePath)) {
            throw new NetworkException("Service URL cannot be empty.");
        }
        String modulePart;
        if (modulePath.startsWith("/")) {
            modulePart = getModulePath();
        } else {
            modulePart = "/" + getModulePath();
        }
        url = getServerHost(context) + modulePart;

        if (isJavaAPI) {
            String version;
            String actionName = getActionName();
            if (!TextUtils.isEmpty(actionName)) {
                // A trailing slash is dropped so that joining the action name leaves a single
                // slash; for example, module "api/" plus "list" gives api/list.
                if (url.endsWith("/")) {
                    url = url.substring(0, url.length() - 1);
                }
                if (!actionName.startsWith("/")) {
                    url += "/" + actionName;
                } else {
                    url += actionName;
                }
            }
            if (url.contains("{version}")) {
                // Dots are removed from the version name, so 2.3.1 becomes v231, and names such as
                // 1.23 and 12.3 both map to v123.
                String versionNumber = ScreenUtils.getVersionName(context).replace(".", "");
                version = "v" + versionNumber;
                url = url.replace("{version}", version);
            } else {
                throw new RuntimeException("no placeholder found in java api url: " + url);
            }
        }
        return url;
    }

    public abstract String getActionName();

    /**
     * Returns the input unchanged; subclasses can override this method and decodeResponse.
     */
    public String decodeRequest(String encoded) {
        return encoded;
    }

    public String decodeResponse(String encoded) {
        return encoded;
    }

    public abstract String getModulePath();

    public abstract String getServerHost(Context context);

    public abstract String getVersionNumber(Context context);

    protected abstract String getVersion();

    protected abstract String getAccountId();

    protected abstract String getAccountKey();

    protected abstract String getHeadSignKey();

    public abstract Map<String, String> getHeaders(String jsonRequest);

    public abstract ContentBody buildRequestBody(Context context, Object requestObj);

    public int getConnectionTimeout() {
        return connectionTimeout;
    }

    public void setConnectionTimeout(int connectionTimeout) {
        this.connectionTimeout = connectionTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public String getCacheControl() {
        return cacheControl;
    }

    public void setCacheControl(String cacheControl) {
        this.cacheControl = cacheControl;
    }

    public long getDiskCacheSize() {
        return 10496000L;
    }

    /**
     * Returns null when ScreenUtils reports no SD card, so callers must handle a missing cache
     * directory.
     */
    public File getDiskCacheDir(Context context) {
        if (ScreenUtils.isSdCardAvailable(context)) {
            return new File(context.getExternalCacheDir() + "/httpCache");
        }
        return null;
    }

    public void setHostType(String hostType) {
        this.hostType = hostType;
    }

    public String getHostType() {
        return hostType;
    }
}
