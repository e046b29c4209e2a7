/*
 * Books the 09:30 Suzhou to Nanjing coach for one saved passenger and one counted free child,
 * driving the app from the coach tab to payment and then reading the order back from the fake
 * server's store. The search depends on the city history and the saved passenger that are seeded
 * first. Adding the child opens FreeChildTicketDialog, a fragment on the order form, and starts no
 * page. The counted child reaches the order only as freeChildCount and adds no entry to the
 * passenger list. The fragment helper finds that dialog and the passenger picker among the form's
 * fragments.
 */
package com.gartetec.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gartetec.R;
import com.gartetec.bus.buslist.BusSearchListActivity;
import com.gartetec.bus.orderwrite.BusOrderWriteActivity;
import com.gartetec.common.passenger.pick.PassengerListDialog;
import com.gartetec.database.entity.CityHistory;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Free child tickets counted on the order write: the 09:30 Suzhou to Nanjing coach takes an
 * unnamed free child, so the entrance asks only how many; the count is booked with the adult.
 */
@RunWith(RobolectricTestRunner.class)
public class FreeChildTicketDialogTest extends BusJobTest {

    @Test
    public void freeChildCountedInTheDialogIsBooked() {
        String mobile = "13812345912";
        // The member id returned by loginAs keys every record this test reads from or writes to
        // the server store.
        String memberId = loginAs(mobile);
        JsonObject linker = new JsonObject();
        linker.addProperty("linkerId", "p1-" + memberId);
        linker.addProperty("fullName", "王五");
        linker.addProperty("mobile", mobile);
        linker.addProperty("isSupport", "1");
        JsonObject cert = new JsonObject();
        cert.addProperty("certTypeId", 1);
        cert.addProperty("certTypeName", "身份证");
        cert.addProperty("certNumber", "320102********5678");
        cert.addProperty("certNumberTrue", "320102199202025678");
        linker.add("identityInfo", cert);
        // The passenger record is appended to this member's linker list in the store before any
        // page opens, so the passenger picker finds it when it loads.
        server.getStore().records("linker", memberId).add(linker);

        // Both cities are saved before the coach tab opens, so the form already holds them when
        // search_button is pressed and no city has to be chosen.
        CityHistory.save(app, new CityHistory(1, true, "苏州", null));
        CityHistory.save(app, new CityHistory(1, false, "南京", null));
        // The location permission is granted before the tab opens, so it is already in place when
        // the tab starts.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        openBusTab().findViewById(R.id.search_button).performClick();
        final BusSearchListActivity list = follow(main, BusSearchListActivity.class);
        // The coach list loads asynchronously, so the test polls until the station row appears and
        // only then taps it.
        idleUntil("no coaches listed", () -> findText(list.getWindow().getDecorView(), "苏州汽车北站") != null);
        tapText(list.getWindow().getDecorView(), "苏州汽车北站");
        final BusOrderWriteActivity write = follow(list, BusOrderWriteActivity.class);
        final View screen = write.getWindow().getDecorView();
        // The double speed offer is the test's sign that the order form has loaded its coach data.
        // Adding a passenger earlier could run against an empty form.
        idleUntil("the line's double speed offer is not shown", () -> write.findViewById(R.id.doubleSpeedView).isShown());

        write.findViewById(R.id.add_btn).performClick();
        // Idling the main looper runs the pending fragment transaction, so the picker exists
        // before fragment() looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        final PassengerListDialog picker = fragment(write, PassengerListDialog.class);
        final RecyclerView rows = picker.getView().findViewById(R.id.recycler_view);
        idleUntil("saved passenger not listed", () -> findText(rows, "王五") != null);
        tapText(rows, "王五");
        picker.getView().findViewById(R.id.ok_text).performClick();
        // Idling after confirming lets the form show the chosen passenger before the child
        // entrance is tapped.
        shadowOf(Looper.getMainLooper()).idle();

        write.findViewById(R.id.addChildText).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A null next activity shows that this coach's child entrance opened a dialog instead of
        // starting an activity for a named child.
        assertEquals("a counted free child opens no page", null, shadowOf(write).getNextStartedActivity());
        View dialog = fragment(write, FreeChildTicketDialog.class).getView();
        // The dialog shows how many free children this coach still takes. Here it is one, so a
        // single press of plus reaches the limit.
        assertNotNull("the coach's free seats are not told", findText(dialog, "本班次还可携带1名免票儿童"));
        dialog.findViewById(R.id.plus_button).performClick();
        dialog.findViewById(R.id.ok_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("the free child is not shown", findText(screen, "免票儿童1人"));

        write.findViewById(R.id.payBtn).performClick();
        // The order is written to the store asynchronously after the pay tap, so the test polls
        // until exactly one record exists.
        idleUntil("not booked", () -> server.getStore().records("busOrder", memberId).size() == 1);
        JsonObject order = server.getStore().records("busOrder", memberId).get(0);
        assertEquals("SZ0930", order.getAsJsonObject("ticketsInfo").get("coachNo").getAsString());
        assertEquals(1, order.get("freeChildCount").getAsInt());
        // There is one passenger entry for the adult alone. The counted child adds nothing to
        // passengersInfo.
        assertEquals(1, order.getAsJsonArray("passengersInfo").size());
    }

    /**
     * Returns the first fragment of the requested type among the activity's support fragment
     * manager's fragments, cast to that type. If none is found, an AssertionError names the type,
     * so a missing dialog fails the test.
     */
    private static <T extends Fragment> T fragment(BusOrderWriteActivity write, Class<T> type) {
        for (Fragment f : write.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
