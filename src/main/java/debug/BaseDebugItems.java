/*
 * Base for groups of HybridDebugView.DebugItem entries: each subclass keeps the activity passed in
 * and returns its entries from buildItems.
 */
package debug;

import android.support.annotation.NonNull;

import com.gartetec.hybrid.ui.HybridDebugView;
import com.gartetec.hybrid.ui.WebViewActivity;

import java.util.List;

abstract class BaseDebugItems {
    protected WebViewActivity activity;

    BaseDebugItems(WebViewActivity activity) {
        this.activity = activity;
    }

    @NonNull
    public abstract List<HybridDebugView.DebugItem> buildItems();
}
