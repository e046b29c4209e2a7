/*
 * Builds eight debug entries that call the current fragment's naviPlugin: a login request, title
 * setting, share and menu setup and removal, and two openWebPage variants. Payloads are fixed JSON
 * strings handed over at click time. removeShare and removeMenu take no argument, even though
 * their labels show jsonStr.
 */
package debug;

import android.support.annotation.NonNull;
import android.view.View;

import com.gartetec.hybrid.ui.HybridDebugView;
import com.gartetec.hybrid.ui.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 测试调试面板：导航
 */
public class NaviDebugItems extends BaseDebugItems {

    public NaviDebugItems(WebViewActivity activity) {
        super(activity);
    }

    @NonNull
    @Override
    public List<HybridDebugView.DebugItem> buildItems() {
        List<HybridDebugView.DebugItem> items = new ArrayList<>();
        // Each listener is an anonymous class that reads the inherited activity field, so entries
        // act on the activity this group was built with.
        items.add(new HybridDebugView.DebugItem("NaviPlugin.startLogin(jsonStr)", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the only payload in this group with a callId, and the only one that uses
                // pageParams instead of params.
                activity.getWebViewFragment().naviPlugin.requestLogin("{\"callId\":\"43423423423\",\"pageParams\":{}}");
            }
        }));
        items.add(new HybridDebugView.DebugItem("NaviPlugin.setTitle(jsonStr)", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets title together with backKeyCallback, both as strings inside params.
                String jsonStr = "{\"params\":{\"backKeyCallback\":\"js function\",\"title\":\"模拟设置的标题\"}}";
                activity.getWebViewFragment().naviPlugin.setTitle(jsonStr);
            }
        }));
        items.add(new HybridDebugView.DebugItem("NaviPlugin.setShare(jsonStr)", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // shareTypes is an integer array of three entries, while imagePath, shareContent,
                // eventId and eventParams are strings. The last three are empty, so the plugin
                // sees both filled and empty fields.
                String jsonStr = "{\n" +
                        "    \"params\": {\n" +
                        "        \"shareConfig\": {\n" +
                        "            \"title\": \"分享出去的题目\",\n" +
                        "            \"imagePath\": \"可传可不传\",\n" +
                        "            \"shareUrl\": \"http://www.baidu.com\",\n" +
                        "            \"shareContent\": \"\",\n" +
                        "            \"shareTypes\": [\n" +
                        "                0,\n" +
                        "                1,\n" +
                        "                2\n" +
                        "            ],\n" +
                        "            \"eventId\": \"\",\n" +
                        "            \"eventParams\": \"\"\n" +
                        "        }\n" +
                        "    }\n" +
                        "}";
                // The same shareConfig shape reappears in the openWebPage payloads below, but
                // without shareTypes.
                activity.getWebViewFragment().naviPlugin.setShare(jsonStr);
            }
        }));
        items.add(new HybridDebugView.DebugItem("NaviPlugin.removeShare(jsonStr)", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Called with no argument, so there is no payload to parse.
                activity.getWebViewFragment().naviPlugin.removeShare();
            }
        }));
        items.add(new HybridDebugView.DebugItem("NaviPlugin.setMenu(jsonStr)", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // menuConfig pairs an icon value with a callback script string and empty event
                // fields.
                String jsonStr = "{\"params\":{\"menuConfig\":{\"icon\":\"1\",\"callback\":\"alert('hello')\",\"eventId\":\"\",\"eventParams\":\"\"}}}";
                activity.getWebViewFragment().naviPlugin.setMenu(jsonStr);
            }
        }));
        items.add(new HybridDebugView.DebugItem("NaviPlugin.removeMenu(jsonStr)", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like removeShare, this is called with no argument.
                activity.getWebViewFragment().naviPlugin.removeMenu();
            }
        }));
        items.add(new HybridDebugView.DebugItem("NaviPlugin.openWebPage(jsonStr)", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here eventId and eventParams sit beside shareConfig, whereas setShare nests them
                // inside shareConfig.
                String jsonStr = "{\n" +
                        "    \"params\": {\n" +
                        "        \"webPageUrl\": \"http://www.baidu.com\",\n" +
                        "        \"shareConfig\": {\n" +
                        "            \"title\": \"分享出去的题目\",\n" +
                        "            \"imagePath\": \"可传可不传\",\n" +
                        "            \"shareUrl\": \"http://www.baidu.com\",\n" +
                        "            \"shareContent\": \"share content\"\n" +
                        "        },\n" +
                        "        \"eventId\": \"\",\n" +
                        "        \"eventParams\": \"\"\n" +
                        "    }\n" +
                        "}";
                activity.getWebViewFragment().naviPlugin.openWebPage(jsonStr);
            }
        }));
        items.add(new HybridDebugView.DebugItem("NaviPlugin.openWebPage(jsonStr)- forResult", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the same method as the previous entry, but the URL uses a custom scheme
                // rather than http, and forResult is the string "1". eventId and eventParams are
                // left out.
                String jsonStr = "{\n" +
                        "    \"params\": {\n" +
                        "        \"webPageUrl\": \"cbdbusbutler://GTPVIPCenter/Home?pageIndex=5&needLogin=1\",\n" +
                        "        \"shareConfig\": {\n" +
                        "            \"title\": \"分享出去的题目\",\n" +
                        "            \"imagePath\": \"可传可不传\",\n" +
                        "            \"shareUrl\": \"http://www.baidu.com\",\n" +
                        "            \"shareContent\": \"share content\"\n" +
                        "        },\n" +
                        "        \"forResult\": \"1\"\n" +
                        "    }\n" +
                        "}";
                // Both openWebPage entries make this same call; only the payload differs between
                // the plain and forResult variants.
                activity.getWebViewFragment().naviPlugin.openWebPage(jsonStr);
            }
        }));
        return items;
    }
}
