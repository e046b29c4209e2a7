package push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.util.SystemUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 跳转到APP某个页面
 * app://protocol/activity?key=value&key2=value2
 */
public class AppLinkRouter {

    private static final String PREFIX = "gtp";

    /**
     * 获取自定义协议头字段
     */
    public static String getSchema(Context context) {
        Bundle bundle = SystemUtils.getAppMetaData(context);
        String schema = bundle.getString("SCHEMA", "");
        if (TextUtils.isEmpty(schema)) {
            // A missing or empty SCHEMA entry throws instead of returning a default, so parseLink
            // and handleIntent throw as well.
            throw new IllegalArgumentException("no SCHEMA meta-data found in manifest");
        }
        return schema;
    }

    /**
     * 获取跳转页面所在的包名
     */
    public static String getAppLinkPackage(Context context){
        Bundle bundle = SystemUtils.getAppMetaData(context);
        String appLinkPackage = bundle.getString("APP_LINK_PACKAGE", "");
        if (TextUtils.isEmpty(appLinkPackage)) {
            throw new IllegalArgumentException("no APP_LINK_PACKAGE meta-data found in manifest");
        }
        return appLinkPackage;
    }

    public static void open(Context context, String url) {
        PushMessage message = createTarget(context, url);
        if(message != null){
            message.redirect(context);
        }
    }

    public static PushMessage createTarget(Context context,String url){
        try {
            AppLinkTarget target = parseLink(context, url);
            if (target != null) {
                String targetName = target.getTarget();
                // Loading with initialize false delays static initialization until newInstance.
                // Any failure, such as a missing class or constructor, is caught below and yields
                // null.
                Class<?> targetClass = Class.forName(targetName, false, AppLinkRouter.class.getClassLoader());
                if (!PushMessage.class.isAssignableFrom(targetClass)) {
                    return null;
                }
                PushMessage message = (PushMessage)targetClass.newInstance();
                message.setLinkUrl(url);
                message.setValues(target.getValues());
                message.setJsonStr(target.getJson());
                return message;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 解析url，获取页面名称以及参数
     */
    private static AppLinkTarget parseLink(Context context, String url) throws Exception {
        String rawUrl = url;
        try {
            // The whole URL is decoded only to match the route. The query is taken later from
            // rawUrl, and each key and value is decoded separately, so an encoded '&' or '='
            // inside a value does not split it.
            url = URLDecoder.decode(url, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            throw new Exception("appLink cannot decode for " + url);
        }
        String protocol = AppLinkRouter.getSchema(context);
        Pattern pattern = Pattern.compile(protocol + "://([^?]*)");
        Matcher matcher = pattern.matcher(url);
        if (matcher.find()) {
            String router = matcher.group(1);
            if (!router.contains("/")) {
                throw new Exception("app link format is not right for " + url);
            }
            String[] arrays = router.split("/");
            String module = arrays[0].toLowerCase().replace(PREFIX, ""); // 模块
            String simpleClassName = arrays[1];
            String linkPackage = AppLinkRouter.getAppLinkPackage(context);
            String className = linkPackage + "." + module + "." + simpleClassName;
            // 如果没数据
            boolean hasData = rawUrl.indexOf("?") > 0;
            if (!hasData) {
                return new AppLinkTarget(className);
            }
            // target 后面紧跟着有参数
            String dataString = rawUrl.substring(rawUrl.indexOf("?") + 1, rawUrl.length());
            String[] keyValues = dataString.split("&");
            Map<String,String> map = new HashMap<String, String>();
            for (String keyValue : keyValues) {
                // Pairs without '=' are skipped. Splitting with a limit of 2 keeps any further '='
                // inside the value.
                if (!keyValue.contains("=")) {
                    continue;
                }
                String[] parts = keyValue.split("=", 2);
                parts[0] = URLDecoder.decode(parts[0], "utf-8");
                parts[1] = URLDecoder.decode(parts[1], "utf-8");
                // A key equal to "json", ignoring case and surrounding spaces, ends parsing at
                // once. Its trimmed value becomes the target's JSON, and every other parameter,
                // before or after it, is dropped.
                if (parts[0].trim().toLowerCase(Locale.getDefault()).equals("json")) {
                    return new AppLinkTarget(className, parts[1].trim());
                }
                map.put(parts[0], parts[1]);
            }
            return new AppLinkTarget(className, map);
        }
        throw new Exception("app link format is not right for " + url);
    }

    /**
     * 处理intent
     */
    public static boolean handleIntent(Activity activity, Intent intent) {
        boolean ret = false;
        // The schema is read before the intent is checked, so missing meta-data throws even for a
        // null intent.
        String protocol = AppLinkRouter.getSchema(activity);
        if (intent != null && !TextUtils.isEmpty(intent.getScheme()) && !TextUtils.isEmpty(intent.getDataString())) {
            if (protocol.equals(intent.getScheme())) {
                AppLinkRouter.open(activity, intent.getDataString());
                ret = true;
            }
        }
        return ret;
    }

    /**
     * 从url中截取prefix所在参数里从"="开始的部分
     */
    public static String extractParam(String url, String prefix) {
        String param = "";
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(prefix)) {
            return param;
        }
        int beginIndex = url.indexOf(prefix);
        if (beginIndex < 0) {
            return param;
        }
        int lastIndex = url.indexOf("&", beginIndex);
        if (beginIndex < lastIndex) {
            param = url.substring(beginIndex, lastIndex);
        } else {
            param = url.substring(beginIndex, url.length());
        }
        // Example: url "a=1&token=xyz&b=2" with prefix "token" gives param "token=xyz", equalIndex
        // 5 and the result "=xyz", so the result keeps its leading '='. The prefix matches its
        // first occurrence anywhere in url. A missing '=', or one at index 0, returns an empty
        // string.
        int equalIndex = param.indexOf("=");
        if (equalIndex <= 0) {
            return "";
        }
        return param.substring(equalIndex, param.length());
    }
}
