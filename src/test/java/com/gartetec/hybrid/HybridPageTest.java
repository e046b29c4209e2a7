package com.gartetec.hybrid;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.gartetec.StandInTest;
import com.gartetec.common.AppPreferences;
import com.gartetec.hybrid.ui.WebViewActivity;
import com.gartetec.main.WelcomeActivity;
import com.gartetec.main.homepage.MainActivity;

import org.json.JSONObject;
import org.robolectric.Robolectric;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLDecoder;

/**
 * Base of the web page tests: the shuttle bus module page, opened from its app link as the home screen receives
 * it and loaded from the module the stand-in serves; the page's plug-in calls, made as its bridge.js makes them
 * (window[plugin][method](JSON.stringify({callId, params}))), and the answers the app hands back to the page.
 */
public abstract class HybridPageTest extends StandInTest {

    protected WebViewActivity page;
    protected WebView webView;
    private int nextCallId = 1;

    protected WebViewActivity openPage() {
        AppPreferences.setDisplayedUserGuidance(app);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        idleUntil("the start did not leave for the home screen", () -> shadowOf(welcome).peekNextStartedActivity() != null);
        MainActivity home = Robolectric.buildActivity(MainActivity.class, shadowOf(welcome).getNextStartedActivity()).setup().get();
        shadowOf(app).clearNextStartedActivities();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("cbdbusbutler://GTPShuttleBus/Home"));
        link.setClassName(app, MainActivity.class.getName());
        Robolectric.buildActivity(MainActivity.class, link).setup();
        page = follow(home, WebViewActivity.class);
        idleUntil("the module page did not load", () -> {
            webView = findWebView(page.getWindow().getDecorView());
            String url = webView == null ? null : shadowOf(webView).getLastLoadedUrl();
            return url != null && url.contains("ShuttleBus/index.html");
        });
        return page;
    }

    /** The page calls plugin.method with {callId, params}; gives the callId. */
    protected String call(String plugin, String method, String params) throws Exception {
        return call(plugin, method, params, false);
    }

    /** As call, made on the WebView's bridge thread, where a loaded page's calls arrive. */
    protected String callOnBridgeThread(String plugin, String method, String params) throws Exception {
        return call(plugin, method, params, true);
    }

    private String call(String plugin, String method, String params, boolean bridgeThread) throws Exception {
        String callId = String.valueOf(nextCallId++);
        Object bridge = shadowOf(webView).getJavascriptInterface(plugin);
        assertNotNull(plugin + " not offered to the page", bridge);
        Method m = bridge.getClass().getMethod(method, String.class);
        String json = "{\"callId\":\"" + callId + "\",\"params\":" + params + "}";
        if (!bridgeThread) {
            m.invoke(bridge, json);
        } else {
            Throwable[] thrown = new Throwable[1];
            Thread thread = new Thread(() -> {
                try {
                    m.invoke(bridge, json);
                } catch (ReflectiveOperationException e) {
                    thrown[0] = e instanceof InvocationTargetException ? e.getCause() : e;
                }
            }, "JavaBridge");
            thread.start();
            thread.join();
            if (thrown[0] != null) {
                throw new AssertionError(plugin + "." + method + " failed on the bridge thread", thrown[0]);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return callId;
    }

    /** The params of the last answer the app handed to the page (nativeToJsCallback), checked for its callId. */
    protected JSONObject answer(String callId) throws Exception {
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        String prefix = "javascript:nativeToJsCallback('";
        assertNotNull("no answer to the page", js);
        if (!js.startsWith(prefix)) {
            return null;
        }
        JSONObject entity = new JSONObject(URLDecoder.decode(js.substring(prefix.length(), js.length() - 3), "utf-8"));
        return callId.equals(entity.optString("callId")) ? entity.optJSONObject("params") : null;
    }

    /** The shown view inside {@code view} whose text is exactly this, its screen laid out at a phone's size (layOut), or null. */
    protected static TextView findText(View view, String text) {
        layOut(view.getRootView());
        return textIn(view, text);
    }

    /** Taps the text's row: the text itself or the nearest clickable view around it. */
    protected static void tap(View view) {
        View target = view;
        while (!target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        target.performClick();
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
