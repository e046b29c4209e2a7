/*
 * Opens a web page on the server's host, calls the page's UtilsPlugin share method with a fixed
 * share config and inspects the share sheet that results. With no packages installed, the first
 * and third channels answer with a not-installed toast and keep the sheet open. Once QQ's package
 * is installed, each QQ channel closes the sheet, starts QQShareActivity and ends with a cancelled
 * toast. pageShares is called again for each round because a successful tap closes the sheet.
 */
package com.gartetec.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import app.params.CommonStartParams;

import com.gartetec.StandInTest;
import com.gartetec.hybrid.plugin.UtilsPlugin;
import com.gartetec.hybrid.ui.WebViewActivity;
import com.gartetec.share.platform.qq.QQShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A web page's share button: the share sheet offers WeChat, Moments, QQ and QZone; the stand-ins answer not installed / cancelled. */
@RunWith(RobolectricTestRunner.class)
public class WebPageShareTest extends StandInTest {

    /**
     * Four share types give the four channels that pageShares expects.
     */
    private static final String SHARE = "{\"params\":{\"shareConfig\":{\"title\":\"Lingyan Hill\",\"shareContent\":\"Spring outing\","
            + "\"shareUrl\":\"https://resorts.gartetec.example/7\",\"imagePath\":\"https://resorts.gartetec.example/7.png\",\"shareTypes\":[0,1,2,3]}}}";

    /**
     * Depth-first search returning the first WebView in child order, or null when the tree holds
     * none.
     */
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

    /** The page's script taps its share button: UtilsPlugin.startShare; gives the sheet's channels. */
    private static RecyclerView pageShares(WebViewActivity page) {
        WebView webView = findWebView(page.getWindow().getDecorView());
        assertNotNull("no web view", webView);
        // Robolectric's shadow keeps the object the page registered under this name, so calling it
        // acts as the page's script would.
        UtilsPlugin utils = (UtilsPlugin) shadowOf(webView).getJavascriptInterface("UtilsPlugin");
        utils.startShare(SHARE);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue("no share sheet", sheet != null && sheet.isShowing());
        RecyclerView channels = sheet.findViewById(R.id.shareRecyclerView);
        // The dialog's list has no rows until it is laid out. It is measured at exactly 1080 wide
        // and at most 1920 tall, then laid out so its adapter binds the rows.
        if (channels.getChildCount() == 0) {
            channels.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            channels.layout(0, 0, 1080, channels.getMeasuredHeight());
        }
        assertEquals(4, channels.getChildCount());
        return channels;
    }

    private static String name(RecyclerView channels, int i) {
        // Reads the label text of the row at position i.
        return ((TextView) channels.getChildAt(i).findViewById(R.id.share_textview)).getText().toString();
    }

    @Test
    public void pageSharesToQQAndQZone_weChatNotInstalled() {
        Activity resort = Robolectric.buildActivity(Activity.class).setup().get();
        // A bare activity starts the page, so follow can pick up the WebViewActivity it launched.
        CommonStartParams start = new CommonStartParams(server.getHost() + "/resorts/detail?url=7");
        start.showTitle = true;
        WebViewActivity.startActivity(resort, start);
        WebViewActivity page = follow(resort, WebViewActivity.class);

        RecyclerView channels = pageShares(page);
        assertEquals("QQ好友", name(channels, 2));
        assertEquals("QQ空间", name(channels, 3));
        // Channels 0 and 2 are refused because neither app is installed yet.
        channels.getChildAt(0).performClick();
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
        channels.getChildAt(2).performClick();
        assertEquals("您还没有安装QQ", ShadowToast.getTextOfLatestToast());
        // A refused channel leaves the sheet showing.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // Registering the package with the shadow package manager makes QQ count as installed for
        // the next taps.
        shadowOf(app.getPackageManager()).installPackage(qq);
        for (int channel : new int[]{2, 3}) {
            channels = pageShares(page);
            channels.getChildAt(channel).performClick();
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            final QQShareActivity share = follow(page, QQShareActivity.class);
            // QQShareActivity finishes once it has its answer, which shows as the cancelled toast.
            idleUntil("QQ gave no answer", share::isFinishing);
            assertEquals("分享已取消", ShadowToast.getTextOfLatestToast());
        }
    }
}
