/*
 * Supplies the SDK with app-level settings: an app id read from manifest meta-data, a
 * hybrid-config object, a channel value taken from the stored member id, and server hosts for the
 * "normal" and "concurrent" types. Host selection reads stored preferences only while debug mode
 * is on; otherwise fixed hosts are returned. Edited host values go through a separate get/set pair
 * backed by another preference store. It also provides release and initialize hooks, public
 * constants, and a static check of whether a given activity class is on top and resumed.
 */
package app.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.gartetec.common.AppPreferences;
import com.gartetec.core.ActivityStack;
import com.gartetec.core.DebugConfig;
import com.gartetec.core.HybridConfig;
import com.gartetec.core.SdkConfig;
import com.gartetec.amap.locate.AMapLocator;
import com.gartetec.hybrid.ui.WebViewActivity;

import app.params.CommonStartParams;
import app.util.SystemUtils;

/**
 * 获取项目配置
 */
public class AppConfig extends SdkConfig {

    /**
     * Every instance method relies on this context for preference access, meta-data lookup, the
     * locator and starting the web view.
     */
    private Context context;

    public AppConfig(Context context) {
        this.context = context;
    }

    @Override
    public String getAppId() {
        // Returns an empty string when the meta-data key is absent.
        return SystemUtils.getAppMetaData(context).getString("WECHAT_API_KEY", "");
    }

    @Override
    @NonNull
    public HybridConfig getHybridConfig() {
        // A new settings object is built on each call, so the selection state lives in stored
        // preferences rather than in the returned instance.
        return new DevSettings(context);
    }

    @Override
    @Nullable
    public String getChannel() {
        // The channel value is whatever member id is currently stored in preferences.
        return AppPreferences.getMemberId(context);
    }


    /**
     * These are the candidate hosts offered by getValues. The first entry of each list matches the
     * default that getServerHost uses for that type.
     */
    private static final String testServerUrl = "https://testapi.example";
    private static final String testServerIpUrl = "http://203.0.113.10:8183";
    private static final String devServerUrl = "http://10.100.158.77:8080";
    private static final String mobileServerUrl = "https://mobileapi.example";
    private static final String commonServerUrl = "https://commonapi.example";
    private static final String baseIpUrl = "http://203.0.113.10";

    @Override
    @NonNull
    public String[] getValues(String type) {
        // Any type other than "normal", including null, gets the shorter list that starts with the
        // common host.
        if ("normal".equals(type)) {
            return new String[]{
                    mobileServerUrl,
                    testServerUrl,
                    testServerIpUrl,
                    devServerUrl,
                    baseIpUrl
            };
        } else {
            return new String[]{
                    commonServerUrl,
                    testServerUrl,
                    devServerUrl
            };
        }
    }

    @Override
    public String getServerHost(String type) {
        // With debug on, a stored choice for the type wins over the built-in host. For example,
        // after putValue("normal", x) this returns x, and with nothing stored it returns the
        // mobile host.
        if (DebugConfig.enabled) {
            if ("normal".equals(type)) {
                return AppPreferences.getSelectedServerHost(context, type, mobileServerUrl);
            } else if ("concurrent".equals(type)) {
                return AppPreferences.getSelectedServerHost(context, type, commonServerUrl);
            }
        } else {
            // Non-debug runs ignore stored choices entirely.
            if ("normal".equals(type)) {
                return mobileServerUrl;
            } else if ("concurrent".equals(type)) {
                return commonServerUrl;
            }
        }

        // 默认返回 normal 类型的服务器地址
        return mobileServerUrl;
    }

    @Override
    public void putValue(String type, String url) {
        // The choice is stored per type and read back by getServerHost only while debug mode is
        // on.
        AppPreferences.setSelectedServerHost(context, type, url);
    }


    @Override
    public String getMetaValue(String key) {
        // Reads a separate store from the one used by putValue and getServerHost, so values set
        // here do not change the selected host.
        return AppPreferences.getEditedServerHost(context, key);
    }

    @Override
    public void setString(String key, String value) {
        AppPreferences.setEditedServerHost(context, key, value);
    }


    // 客服电话
    public static final String customerServicePhone = "400-000-0000";
    // 发布时间
    public static final String releaseTime = "2017-05-23 00:00:00";
    // 签名证书指纹
    public static final String certFingerprint = "B7:30:DD:0D:87:F8:7E:AA:73:AC:9E:44:77:9A:33:C2:A5:C1:28:73";
    // CMCC API ID 键名
    public static final String cmccApiIdKey = "CMCC_API_ID";


    @Override
    public void onRelease() {
        // Stops location updates on the locator instance obtained for this context.
        AMapLocator.getInstance(context).stopLocating();
    }

    @Override
    public void onInitialize() {
        // FLAG_ACTIVITY_NEW_TASK is set because starting an activity from a context that is not an
        // activity requires a new task.
        CommonStartParams params = new CommonStartParams("http://10.1.156.30:8088");
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("startCommon", params);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Compares fully qualified class names, so a subclass of clazz on top does not match. Returns
     * false when there is no top activity or the top one is not resumed.
     */
    public static <T extends Activity> boolean isTopActivity(@NonNull Class<T> clazz) {
        Activity activity = ActivityStack.getTopActivity();
        if (activity != null) {
            String name = activity.getClass().getName();
            boolean resume = ActivityStack.isTopResumed();
            if (!TextUtils.isEmpty(name) && name.equals(clazz.getName()) && resume) {
                return true;
            }
        }
        return false;
    }
}
