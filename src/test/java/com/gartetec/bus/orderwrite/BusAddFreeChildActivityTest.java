/*
 * Books the Suzhou to Shanghai 08:00 coach for a saved passenger and one named free child. The
 * test checks that the order holds the child as a second passenger. After the passenger is picked
 * through PassengerListDialog, the child entrance starts BusAddFreeChildActivity for a result.
 * That page gets one name and identity row. Its result is fed back to the order form through the
 * request intent that the form sent. The pay tap then writes the order to the fake server's store,
 * where freeChildCount and both passenger entries are checked.
 */
package com.gartetec.bus.orderwrite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.gartetec.R;
import com.gartetec.bus.BusJobTest;
import com.gartetec.bus.buslist.BusSearchListActivity;
import com.gartetec.common.passenger.pick.PassengerListDialog;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Free child tickets on the order write: the 08:00 coach asks the free child's name, so the
 * entrance opens the page that takes it; the named child comes back to the passengers and is
 * booked with the adult.
 */
@RunWith(RobolectricTestRunner.class)
public class BusAddFreeChildActivityTest extends BusJobTest {

    @Test
    public void namedFreeChildIsBookedWithTheAdult() {
        String mobile = "13812345911";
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
        // The saved passenger is put in the store before the search, so the picker lists it when
        // it loads.
        server.getStore().records("linker", memberId).add(linker);

        BusSearchListActivity list = searchSuzhouToShanghai();
        tapText(list.getWindow().getDecorView(), "苏州汽车北站");
        final BusOrderWriteActivity write = follow(list, BusOrderWriteActivity.class);
        final View screen = write.getWindow().getDecorView();
        idleUntil("the line's double speed offer is not shown", () -> write.findViewById(R.id.doubleSpeedView).isShown());
        // The child entrance must be visible before it is tapped, and it is already shown once the
        // form has loaded.
        assertEquals(View.VISIBLE, write.findViewById(R.id.addChildText).getVisibility());

        write.findViewById(R.id.add_btn).performClick();
        // Idling runs the picker's fragment transaction, so dialog() can find it.
        shadowOf(Looper.getMainLooper()).idle();
        final PassengerListDialog dialog = dialog(write);
        final RecyclerView rows = dialog.getView().findViewById(R.id.recycler_view);
        idleUntil("saved passenger not listed", () -> findText(rows, "王五") != null);
        tapText(rows, "王五");
        dialog.getView().findViewById(R.id.ok_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        write.findViewById(R.id.addChildText).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The request is peeked before followForResult takes it. deliverResult needs it to send
        // the page's result back to the form.
        Intent request = shadowOf(write).peekNextStartedActivityForResult().intent;
        BusAddFreeChildActivity page = followForResult(write, BusAddFreeChildActivity.class);
        RecyclerView children = page.findViewById(R.id.freeRecyclerView);
        // With one adult chosen, the page starts with exactly one child row.
        assertEquals(1, children.getAdapter().getItemCount());
        // one adult takes one free child: no second row is offered
        assertEquals(View.GONE, page.findViewById(R.id.add_passenger_layout).getVisibility());
        // getChildAt(0) reads the first laid-out row, which is the only row here.
        View row = children.getChildAt(0);
        ((EditText) row.findViewById(R.id.name_edit)).setText("王小五");
        ((EditText) row.findViewById(R.id.idcard_edit)).setText("320102201503031233");
        page.findViewById(R.id.submitButton).performClick();
        // Idling after submit lets the page set its result and finish before that result is
        // delivered.
        shadowOf(Looper.getMainLooper()).idle();
        deliverResult(write, page, request);
        // The form shows the child count only after it has handled the delivered result.
        assertNotNull("the free child is not shown", findText(screen, "免票儿童1人"));

        write.findViewById(R.id.payBtn).performClick();
        // The order reaches the store asynchronously after the pay tap, so the test polls until
        // exactly one record exists.
        idleUntil("not booked", () -> server.getStore().records("busOrder", memberId).size() == 1);
        JsonObject order = server.getStore().records("busOrder", memberId).get(0);
        assertEquals(1, order.get("freeChildCount").getAsInt());
        JsonArray passengers = order.getAsJsonArray("passengersInfo");
        // The adult comes first and the named child second, so index 1 holds the child.
        assertEquals(2, passengers.size());
        JsonObject child = passengers.get(1).getAsJsonObject();
        assertEquals("王小五", child.get("name").getAsString());
        assertEquals("320102201503031233", child.get("idCard").getAsString());
        // The test expects passengerType 3 on the child's entry.
        assertEquals(3, child.get("passengerType").getAsInt());
    }

    /**
     * Returns the first PassengerListDialog among the form's support fragments. If there is none,
     * it throws an AssertionError, so a missing picker fails the test.
     */
    private static PassengerListDialog dialog(BusOrderWriteActivity write) {
        for (Fragment f : write.getSupportFragmentManager().getFragments()) {
            if (f instanceof PassengerListDialog) {
                return (PassengerListDialog) f;
            }
        }
        throw new AssertionError("no passenger picker");
    }
}
