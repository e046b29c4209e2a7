/*
 * Builds eight debug entries for payment-related and app-level calls, each sending a fixed JSON
 * string to a plugin of the current fragment on click. The payment entries carry pageParams such
 * as projectType and totalPrice, while the screen and contact entries send params instead. The
 * list order follows the add calls.
 */
package debug;

import android.support.annotation.NonNull;
import android.view.View;

import com.gartetec.hybrid.ui.HybridDebugView;
import com.gartetec.hybrid.ui.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 测试调试面板：支付/APP相关
 */
public class PaymentDebugItems extends BaseDebugItems {

    public PaymentDebugItems(WebViewActivity activity) {
        super(activity);
    }

    @NonNull
    @Override
    public List<HybridDebugView.DebugItem> buildItems() {
        // Some entries here call naviPlugin or utilsPlugin rather than paymentPlugin, as each
        // handler shows.
        List<HybridDebugView.DebugItem> items = new ArrayList<>();
        // The first DebugItem argument is the text naming the call. The listener fetches the
        // fragment only when clicked, so building the list needs no fragment yet.
        items.add(new HybridDebugView.DebugItem("PaymentPlugin.openProject(jsonStr)", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // openProject and openOrderList send only projectType, "3" here and "1" in the
                // next entry, with no callId.
                String jsonStr = "{\"pageParams\":{\"projectType\":\"3\"}}";
                activity.getWebViewFragment().naviPlugin.openProject(jsonStr);
            }
        }));
        items.add(new HybridDebugView.DebugItem("PaymentPlugin.openOrderList (jsonStr)", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String jsonStr = "{\"pageParams\":{\"projectType\":\"1\"}}";
                activity.getWebViewFragment().naviPlugin.openOrderList(jsonStr);
            }
        }));

        // The four paymentPlugin entries use the same callId string, so their responses cannot be
        // told apart by it.
        items.add(new HybridDebugView.DebugItem("PaymentPlugin.payment(jsonStr)", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // serverDt and expiryDt are twenty minutes apart (12:06:23 to 12:26:23).
                // orderInfos is a list of key/value pairs, and two event ids accompany the success
                // and failure cases.
                String jsonStr = "{\"callId\":\"9b933aed-20a7-4cdf-bb95-ff12b231ce9d\",\"pageParams\":{\"projectType\":\"3\",\"totalPrice\":\"100\",\"serverDt\":\"2015-08-05 12:06:23.00\",\"expiryDt\":\"2015-08-05 12:26:23.00\",\"orderSerialId\":\"4342342342342342342\",\"orderSerialId\":\"4324324234232\",\"orderInfos\":[{\"key\":\"出发站-到达站\",\"value\":\"苏州-上海\"},{\"key\":\"出发时间\",\"value\":\"2015-08-07 12:00\"}],\"paySuccessEventId\":\"4342\",\"payFailedEventId\":\"43242\"}}";
                activity.getWebViewFragment().paymentPlugin.payment(jsonStr);
            }
        }));
        items.add(new HybridDebugView.DebugItem("PaymentPlugin.checkRedPacket(jsonStr)", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the same callId, projectType and totalPrice as payment, without the order
                // details.
                String jsonStr = "{\"callId\":\"9b933aed-20a7-4cdf-bb95-ff12b231ce9d\",\"pageParams\":{\"projectType\":\"3\",\"totalPrice\":\"100\"}}";
                activity.getWebViewFragment().paymentPlugin.checkRedPacket(jsonStr);
            }
        }));
        items.add(new HybridDebugView.DebugItem("PaymentPlugin.chooseRedPacket(jsonStr)", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pageParams is empty, so only the callId goes through.
                String jsonStr = "{\"callId\":\"9b933aed-20a7-4cdf-bb95-ff12b231ce9d\",\"pageParams\":{}}";
                activity.getWebViewFragment().paymentPlugin.chooseRedPacket(jsonStr);
            }
        }));
        items.add(new HybridDebugView.DebugItem("PaymentPlugin.resetTotalPrice(jsonStr)", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // totalPrice is the number 1000 here, whereas the other payloads send prices as
                // the string "100".
                String jsonStr = "{\"callId\":\"9b933aed-20a7-4cdf-bb95-ff12b231ce9d\",\"pageParams\":{\"totalPrice\":1000}}";
                activity.getWebViewFragment().paymentPlugin.resetTotalPrice(jsonStr);
            }
        }));

        items.add(new HybridDebugView.DebugItem("PaymentPlugin.highlightScreen(jsonStr)", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String jsonStr = "{\"params\":{\"enable\":1}}";
                // Sent to utilsPlugin, with enable as the integer 1.
                activity.getWebViewFragment().utilsPlugin.highlightScreen(jsonStr);
            }
        }));
        items.add(new HybridDebugView.DebugItem("PaymentPlugin.pickContact(jsonStr)", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String jsonStr = "{\"params\":{\"enable\":1}}";
                // Sends the same payload as highlightScreen, also to utilsPlugin.
                activity.getWebViewFragment().utilsPlugin.pickContact(jsonStr);
            }
        }));
        return items;
    }
}
