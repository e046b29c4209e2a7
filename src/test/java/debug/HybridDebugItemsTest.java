package debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.debug.DebugActivity;
import com.gartetec.debug.HybridDebugActivity;
import com.gartetec.hybrid.HybridPageTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The hybrid debug screen (a long tap on its title) turns the open page into its debug view: the page's
 * plug-in answers show there in a dialog. The page builds no list of plug-in debug items (nothing asks for it).
 */
@RunWith(RobolectricTestRunner.class)
public class HybridDebugItemsTest extends HybridPageTest {

    @Test
    public void debugModeShowsThePagesPluginAnswers() throws Exception {
        openPage();
        DebugActivity.startActivityForResult(page, 1);
        DebugActivity menu = follow(page, DebugActivity.class);
        menu.findViewById(R.id.hybridTestBtn).performClick();
        HybridDebugActivity hybrid = follow(menu, HybridDebugActivity.class);
        hybrid.findViewById(R.id.tv_hybrid_config_title).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        View debugView = page.getWebViewFragment().getDebugView();
        assertEquals(View.VISIBLE, debugView.getVisibility());
        assertEquals(View.GONE, webView.getVisibility());
        assertNull(findList(debugView).getExpandableListAdapter());

        call("DateTimePlugin", "pickTime", "{\"picked\":\"12:45\",\"from\":\"24:00\",\"to\":\"06:00\"}");
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // In debug mode the answer shows in a dialog instead of going to the page.
        Dialog result = ShadowDialog.getLatestDialog();
        String shown = ((TextView) result.findViewById(android.R.id.message)).getText().toString();
        assertTrue(shown, shown.contains("12:45"));
    }

    private static ExpandableListView findList(View view) {
        if (view instanceof ExpandableListView) {
            return (ExpandableListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ExpandableListView found = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
