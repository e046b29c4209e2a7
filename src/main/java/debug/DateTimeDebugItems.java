/*
 * Builds two debug entries. Each calls a method of the current fragment's dateTimePlugin with a
 * fixed JSON string when clicked. Every buildItems call returns a new list, and nothing reaches
 * the plugin until a click.
 */
package debug;

import android.support.annotation.NonNull;
import android.view.View;

import com.gartetec.hybrid.ui.HybridDebugView;
import com.gartetec.hybrid.ui.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 测试调试面板：时间选择
 */
public class DateTimeDebugItems extends BaseDebugItems {

    public DateTimeDebugItems(WebViewActivity activity) {
        super(activity);
    }

    @NonNull
    @Override
    public List<HybridDebugView.DebugItem> buildItems() {
        List<HybridDebugView.DebugItem> items = new ArrayList<>();
        items.add(new HybridDebugView.DebugItem("DateTimePlugin.pickTime(jsonStr)", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment is fetched at click time, so the call reaches whichever fragment
                // the activity holds then. The payload carries a callId plus picked, from and to
                // values inside params.
                activity.getWebViewFragment().dateTimePlugin.pickTime("{\"callId\":\"4327942397423\",\"params\":{\"picked\":\"12:45\",\"from\":\"24:00\",\"to\":\"06:00\"}}");
            }
        }));
        items.add(new HybridDebugView.DebugItem("DateTimePlugin.pickDateTime(jsonStr)", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adds fromHour, toHour, tips and title to the range. The hour bounds are sent as
                // strings, not numbers.
                activity.getWebViewFragment().dateTimePlugin.pickDateTime("{\"callId\":\"f08f9c23-a55d-42ae-954d-6f710daf60e2\",\"params\":{\"picked\": \"2017-10-12 12:45\",\"from\": \"2017-10-10 12:45\",\"to\": \"2017-10-35 12:45\",\"fromHour\": \"8\",\"toHour\": \"20\",\"tips\": \"建议您的用车时间设置在飞机起飞前的3小时或更早，以免交通堵塞影响您的行程\",\"title\": \"选择出发时间\"}}");
            }
        }));
        return items;
    }
}
