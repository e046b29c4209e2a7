package com.gartetec.common;

import android.support.annotation.NonNull;

public class UrlUtils {

    /**
     * 确保 @param url 包含http协议的前缀
     * 如果 @param url 不包含前缀，将会自动添加http前缀
     *
     * @param url 地址
     *
     * @return 添加前缀后的地址
     */
    @NonNull
    public static String ensureHttpPrefix(@NonNull String url) {
        String lowerCaseUrl = url.toLowerCase();
        if (lowerCaseUrl.startsWith("file:///")
                || lowerCaseUrl.startsWith("https://")
                || lowerCaseUrl.startsWith("http://")) {
            return url;
        }
        return "http://" + url;
    }

    /**
     * 是否文件
     */
    public static boolean isFileUrl(@NonNull String url) {
        return url.toLowerCase().startsWith("file:///");
    }

    /**
     * 是否Http
     */
    public static boolean isHttpUrl(@NonNull String url) {
        String lowerCaseUrl = url.toLowerCase();
        return lowerCaseUrl.startsWith("https://") || lowerCaseUrl.startsWith("http://");
    }
}
