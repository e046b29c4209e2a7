/*
 * Builds "javascript:" URL strings that call fixed page-side functions with one single-quoted
 * argument. Each string argument is URL-encoded first, which also escapes the quotes that would
 * otherwise break out of the literal. ensureJavascriptPrefix normalizes any script for
 * JsEvaluateTask, and the builders return an empty string if encoding fails.
 */
package com.gartetec.hybrid;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 格式化java传递给js方法的参数(统一进行URLEncoder字符编码)
 */
public class JsBridgeUtil {

    private static final String JAVASCRIPT_PREFIX = "javascript:";

    @NonNull
    public static String ensureJavascriptPrefix(@NonNull String javascript) {
        // Null or empty input throws instead of producing a bare prefix.
        if (TextUtils.isEmpty(javascript)) {
            throw new RuntimeException("javascript function cannot be empty");
        }
        // The check ignores case, so "JavaScript:f()" is kept as it is and "f()" becomes
        // "javascript:f()".
        if (!javascript.toLowerCase().startsWith(JAVASCRIPT_PREFIX)) {
            javascript = JAVASCRIPT_PREFIX + javascript;
        }
        return javascript;
    }

    /**
     * Android调用js桥方法(后台处理或者向H5传值)
     *
     * @param result 由 Android 程序返回的处理结果
     * @return 格式符合H5要求的字符串
     */
    @NonNull
    public static String nativeToJsCallback(String result) {
        String js = "";
        try {
            // URLEncoder writes spaces as "+", so these are rewritten to "%20" for standard URI
            // decoding to restore them. A literal "+" was already encoded as "%2B", so "a b+c"
            // becomes "a%20b%2Bc". The later builders use the same encoding.
            result = URLEncoder.encode(result, "utf-8").replaceAll("\\+", "%20");
            js = JAVASCRIPT_PREFIX + "nativeToJsCallback('" + result + "');";
        } catch (UnsupportedEncodingException ignored) {
        }
        return js;
    }

    /**
     * javascript 发送到原生的消息处理
     *
     * @param message 消息内容
     * @return 格式符合H5要求的字符串
     */
    @NonNull
    public static String jsToNativeCallback(String message) {
        String js = "";
        try {
            message = URLEncoder.encode(message, "utf-8").replaceAll("\\+", "%20");
            js = JAVASCRIPT_PREFIX + "jsToNativeCallback('" + message + "');";
        } catch (UnsupportedEncodingException ignored) {
        }
        return js;
    }

    /**
     * 网络状态变化
     *
     * @param data 消息内容
     * @return 格式符合H5要求的字符串
     */
    @NonNull
    public static String networkStateChanged(String data) {
        String js = "";
        try {
            data = URLEncoder.encode(data, "utf-8").replaceAll("\\+", "%20");
            js = JAVASCRIPT_PREFIX + "networkStateChanged('" + data + "')";
        } catch (UnsupportedEncodingException ignored) {
        }
        return js;
    }

    /**
     * javascript 返回值,传给页面设值
     * 把 data 进行 URLEncoder 字符编码
     *
     * @param data 消息内容
     * @return 格式符合H5要求的字符串
     */
    @NonNull
    public static String setResult(String data) {
        String js = "";
        try {
            data = URLEncoder.encode(data, "utf-8").replaceAll("\\+", "%20");
            js = JAVASCRIPT_PREFIX + "setResult('" + data + "');";
        } catch (UnsupportedEncodingException ignored) {
        }
        return js;
    }

    /**
     * 页面可见性改变
     *
     * @param isVisible 可见性 true/false
     * @return 格式符合H5要求的字符串
     */
    @NonNull
    public static String pageStateChanged(boolean isVisible) {
        // Visibility is passed as the fixed string "1" or "0", which needs no encoding.
        return JAVASCRIPT_PREFIX + "pageStateChanged('" + (isVisible ? "1" : "0") + "');";
    }
}
