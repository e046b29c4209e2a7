/*
 * Turns a scheme link into a LinkTarget, which holds a page class name and a parameter map, and
 * serves as the base for the page modules that act on such links. Each subclass constructor passes
 * its activity and the link here. The base then parses the link again and hands the parameter map
 * to the overridable parse hook. The caller then calls redirect to open the page. Because parse
 * runs inside the base constructor, subclass fields that it assigns must have no initializers, or
 * those initializers would overwrite the values once super returns.
 */
package com.gartetec.urllink.module;

import android.app.Activity;

import com.gartetec.urllink.model.LinkTarget;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class BaseLinkModule {
    /**
     * URL Scheme 前缀
     */
    public final static String SCHEMA = "cbdbusbutler";

    /** 解析模块名时从中去掉的前缀 */
    private static final String IOS_COMPAT_PREFIX = "gtp";

    /**
     * The module folder and page name are appended to this to form the target class name.
     */
    private static final String PACKAGE_NAME = BaseLinkModule.class.getPackage().getName();

    public BaseLinkModule(Activity activity, String url) {
        mActivity = activity;
        // The link must be one that parseFromURL resolves to a target, since getParams is called
        // straight on the result. This runs before the subclass's own field initializers and
        // constructor body.
        this.parse(BaseLinkModule.parseFromURL(url).getParams());
    }

    /**
     * This is the activity that redirect implementations start the target page from, and it is set
     * before parse is called.
     */
    protected Activity mActivity;

    /***
     * 解析 scheme 链接
     *
     * @param url 链接
     * @return 解析结果，无法解析时为 null
     *
     *         <pre>
     * 将对 "cbdbusbutler://bus/BusList?departCity=北京&destCity=保定&searchDate=20140630" 执行如下解析：
     *
     * 解析结果：
     *      1、页面类名：本包名 + "." + 模块名（小写）+ "." + 页面名，即
     *      com.gartetec.urllink.module.bus.BusList
     *      2、参数键值对 Map：数据字段在 "?" 之后
     *              key = departCity, value = 北京
     *              key = destCity, value = 保定
     *              key = searchDate, value = 20140630
     *
     * 模块名为 webpage 时，其后的内容作为网页地址交给 WebPage。
     *         </pre>
     */
    public static LinkTarget parseFromURL(String url) {
        LinkTarget linkTarget = null;
        String rawUrl = url;
        try {
            // The whole link is decoded once so that the scheme match and the module/page split
            // see readable text.
            url = URLDecoder.decode(url, "utf-8");
        } catch (UnsupportedEncodingException e) {
            // Should NOT be come here.
            e.printStackTrace();
            return linkTarget;
        }
        Pattern pattern = Pattern.compile(SCHEMA + "://([^?]*)");
        Matcher matcher = pattern.matcher(url);
        if (matcher.find()) {
            String moduleAction = matcher.group(1);
            if (moduleAction.indexOf("/") >= 0) {
                // 对 bus/BusList 进行解析：
                String[] splitItems = moduleAction.split("/", -1);
                String module = splitItems[0];
                // Every occurrence of the prefix is removed after lowercasing, e.g. "GtpBus"
                // becomes "gtpbus" and then "bus". The page name keeps its case because it is a
                // class name.
                module = module.toLowerCase().replace(IOS_COMPAT_PREFIX, "");
                // Only the second segment names the page, so "bus/BusList/extra" still targets
                // BusList.
                String action = splitItems[1];

                if (WebPage.TAG.equals(module.toLowerCase())) {
                    // The offset uses the unmodified first segment, so "WebPage" works: 15
                    // characters for the scheme and "://", plus 7, plus 1 for the slash, gives 23.
                    // The whole decoded remainder, query included, becomes the address.
                    int beginIndex = (SCHEMA + "://" + splitItems[0]).length() + 1;
                    String value = url.substring(beginIndex, url.length());
                    if (!value.toLowerCase().startsWith("http://") && !value.toLowerCase().startsWith("https://")) {
                        value = "http://" + value;
                    }
                    Map<String, String> map = new HashMap<String, String>();
                    map.put(WebPage.EXTRA_URL, value);
                    linkTarget = new LinkTarget(WebPage.class.getName(), map);
                } else {
                    // E.g. com.gartetec.urllink.module.bus.BusList.
                    String classPackage = PACKAGE_NAME + "." + module + "." + action;
                    boolean hasParams = url.indexOf("?") > 0;
                    if (!hasParams) {
                        linkTarget = new LinkTarget(classPackage);
                    } else {
                        // 对 "departCity=北京&destCity=保定&searchDate=20140630" 进行解析：
                        String query = rawUrl.indexOf("?") >= 0 ? rawUrl : url;
                        int beginIndex = query.indexOf("?") + 1;
                        String params = query.substring(beginIndex, query.length());
                        String[] paramsArray = params.split("&");
                        String[] keyValueArray;
                        Map<String, String> mapParams = new HashMap<String, String>();// 存储所有解析出的数据
                        for (String keyValue : paramsArray) {
                            // A limit of 2 keeps any '=' inside the value. A key without '=' maps
                            // to "", a repeated key keeps its last value, and an empty query
                            // yields the single entry "" to "".
                            keyValueArray = keyValue.split("=", 2);
                            mapParams.put(decodeParam(keyValueArray[0]), keyValueArray.length > 1 ? decodeParam(keyValueArray[1]) : "");
                        }

                        linkTarget = new LinkTarget(classPackage, mapParams);
                    }
                }
            }
        }
        return linkTarget;
    }

    /**
     * If UTF-8 is unsupported it falls back to the undecoded text. URLDecoder also turns '+' into
     * a space.
     */
    private static String decodeParam(String s) {
        try {
            return URLDecoder.decode(s, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return s;
        }
    }

    /**
     * This default hook ignores the parameters. Modules that need values from the query override
     * it.
     */
    public void parse(Map<String, String> map) {
    }

    /**
     * 转发进入指定的 Activity
     */
    public abstract void redirect();

}
