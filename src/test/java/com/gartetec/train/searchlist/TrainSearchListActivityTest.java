/*
 * Starts a train search from the train tab with its prefilled departure and arrival stations, then
 * checks the listed train numbers in their default order, after sorting by time taken, and after a
 * train-type filter chosen in a popup. One helper reads the train number from each adapter row in
 * order; the other ticks a named item in the filter popup and asserts that its checkbox is now
 * checked.
 */
package com.gartetec.train.searchlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.train.TrainJobTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The train search from the home screen's train tab: the stand-in's trains, sorted and filtered. */
@RunWith(RobolectricTestRunner.class)
public class TrainSearchListActivityTest extends TrainJobTest {

    @Test
    public void searchListsTrainsAndFilters() {
        View form = openTrainTab();
        assertEquals("北京", ((TextView) form.findViewById(R.id.start_station_text)).getText().toString());
        assertEquals("上海", ((TextView) form.findViewById(R.id.arrive_station_text)).getText().toString());
        form.findViewById(R.id.bt_search).performClick();
        TrainSearchListActivity list = follow(main, TrainSearchListActivity.class);
        idleUntil("no trains listed", () -> trainNumbers(list).size() == 4);
        // The default order is checked only after four rows are present, so a partly filled list
        // cannot pass.
        assertEquals(Arrays.asList("G3", "G1", "Z21", "D701"), trainNumbers(list));

        // sort by time taken
        list.findViewById(R.id.ll_search_result_right).performClick();
        // Waiting for G1 to come first shows that the sort has been applied; the full order is
        // checked after that.
        idleUntil("not sorted by time taken", () -> trainNumbers(list).get(0).equals("G1"));
        assertEquals(Arrays.asList("G1", "G3", "D701", "Z21"), trainNumbers(list));

        // filter: 动车（D） only
        list.findViewById(R.id.ll_search_result_left).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The latest popup window the application shows is taken to be the filter opened by the
        // left button.
        PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        View content = pop.getContentView();
        checkItem(content, "动车（D）");
        content.findViewById(R.id.tv_sure).performClick();
        // After the sure button only the one train of the chosen type is left.
        idleUntil("not filtered", () -> trainNumbers(list).size() == 1);
        assertEquals(Arrays.asList("D701"), trainNumbers(list));
    }

    private static List<String> trainNumbers(TrainSearchListActivity list) {
        RecyclerView recycler = list.findViewById(R.id.recyclerView);
        List<String> numbers = new ArrayList<>();
        for (int i = 0; i < recycler.getAdapter().getItemCount(); i++) {
            TextView number = rowAt(recycler, i).findViewById(R.id.tv_search_result_train_number);
            // Rows without a train number view are skipped, so the returned list can be shorter
            // than the adapter's item count.
            if (number != null) {
                numbers.add(number.getText().toString());
            }
        }
        return numbers;
    }

    private static void checkItem(View content, String name) {
        // The matched text's parent row is clicked rather than the text itself, and that row's
        // checkbox must then be checked; if no view shows the name, shownIn's result is null and
        // the cast line throws.
        ViewGroup item = (ViewGroup) shownIn(content.getRootView(), name).getParent();
        item.performClick();
        assertTrue(((CheckBox) item.findViewById(R.id.checkbox)).isChecked());
    }
}
