/*
 * Builds a single debug entry that sends a fixed request description to the current fragment's
 * httpPlugin when clicked. The JSON names a service path and a service name, two loading-dialog
 * options and a set of body parameters. It is passed as text for the plugin to parse.
 */
package debug;

import android.support.annotation.NonNull;
import android.view.View;

import com.gartetec.hybrid.ui.HybridDebugView;
import com.gartetec.hybrid.ui.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 测试调试面板：请求
 */
public class HttpDebugItems extends BaseDebugItems {

    public HttpDebugItems(WebViewActivity activity) {
        super(activity);
    }

    @NonNull
    @Override
    public List<HybridDebugView.DebugItem> buildItems() {
        List<HybridDebugView.DebugItem> items = new ArrayList<>();
        items.add(new HybridDebugView.DebugItem("HttpPlugin.startRequest(jsonStr)", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keys sit under pageParams rather than params. withLoadingDialog and cancelable
                // are the integer 1, and bodyParams nests the request fields, here a single
                // mobileNo string.
                String jsonStr = "{\n" +
                        "    \"callId\": \"4342342342\",\n" +
                        "    \"pageParams\": {\n" +
                        "        \"serviceURL\": \"/Bus/Common/MemberHandler.ashx\",\n" +
                        "        \"serviceName\": \"checkmobile\",\n" +
                        "        \"withLoadingDialog\": 1,\n" +
                        "        \"cancelable\": 1,\n" +
                        "        \"loadingTitle\": \"奋力加载中\",\n" +
                        "        \"bodyParams\": {\n" +
                        "            \"mobileNo\": \"13012345678\"\n" +
                        "        }\n" +
                        "    }\n" +
                        "}";
                // getWebViewFragment() is read on click, not when the list is built, so the
                // request goes to the fragment present at that moment.
                activity.getWebViewFragment().httpPlugin.startRequest(jsonStr);
            }
        }));
        return items;
    }
}
