/*
 * Tests PassengerListDialog, shown in a CommonInformationActivity host, with a callback that
 * collects the handed-back Linkers. The first test uses a bus-style config with booking mode 2, a
 * limit of three and no children. With one passenger stored, confirm is disabled until the row is
 * checked, and confirming hands back that passenger with its unmasked number. The second test uses
 * a hotel config with a limit of one and two guests. Checking the second guest shows the config's
 * limit warning, and only the first is handed back. guest and row search only the rows currently
 * laid out.
 */
package com.gartetec.common.passenger.pick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.StandInTest;
import com.gartetec.common.passenger.PassengerParams;
import com.gartetec.common.passenger.PassengerSelectParams;
import com.gartetec.main.homepage.CommonInformationActivity;
import com.gartetec.webservice.linkerhandler.Linker;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The passenger picker of the order write screens: the member's passengers are listed; the checked ones are handed back, within the order's limit. */
@RunWith(RobolectricTestRunner.class)
public class PassengerListDialogTest extends StandInTest {

    @Test
    public void checkedPassengerIsHandedBack() {
        String memberId = loginAs("13812344801");
        JsonObject linker = new JsonObject();
        linker.addProperty("linkerId", "p-" + memberId);
        linker.addProperty("fullName", "王五");
        linker.addProperty("isSupport", "1");
        JsonObject cert = new JsonObject();
        cert.addProperty("certTypeId", 1);
        cert.addProperty("certTypeName", "身份证");
        cert.addProperty("certNumber", "320102********5678");
        cert.addProperty("certNumberTrue", "320102199202025678");
        linker.add("identityInfo", cert);
        server.getStore().records("linker", memberId).add(linker);

        // As the bus order write screen's passenger view opens it (PassengersSelectionView.setupPicker).
        CommonInformationActivity host = Robolectric.buildActivity(CommonInformationActivity.class).setup().get();
        PassengerParams passengerParams = new PassengerParams();
        passengerParams.bookingMode = 2;
        passengerParams.totalLimit = 3;
        passengerParams.childLimit = 0;
        // The select config is built from the order's passenger params and then adjusted.
        PassengerSelectParams config = new PassengerSelectParams(passengerParams);
        config.enabled = false;
        config.title = host.getString(R.string.passenger_chose_passenger);
        final List<Linker> picked = new ArrayList<>();
        // picked::addAll receives the checked passengers when the dialog confirms.
        PassengerListDialog.newInstance(config, picked::addAll).showIn(host);
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is expected as the host's first fragment.
        PassengerListDialog dialog = (PassengerListDialog) host.getSupportFragmentManager().getFragments().get(0);
        RecyclerView rows = dialog.getView().findViewById(R.id.recycler_view);
        // Waits until some laid-out row has a check box, that is, until the passenger row is
        // shown.
        idleUntil("passenger not listed", () -> row(rows, R.id.selected_box) != null);
        // With nothing checked, the confirm text is disabled.
        assertFalse(dialog.getView().findViewById(R.id.ok_text).isEnabled());

        row(rows, R.id.selected_box).findViewById(R.id.selected_box).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        dialog.getView().findViewById(R.id.ok_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, picked.size());
        assertEquals("王五", picked.get(0).fullName);
        // The handed-back identity carries the unmasked number, not the masked one stored beside
        // it.
        assertEquals("320102199202025678", picked.get(0).identityInfo.certNumberTrue);
    }

    @Test
    public void hotelGuestsAreLimitedToTheRoomCount() {
        String memberId = loginAs("13812344802");
        for (String name : new String[]{"孙一", "李二"}) {
            JsonObject guest = new JsonObject();
            guest.addProperty("linkerId", "g-" + name);
            guest.addProperty("fullName", name);
            guest.addProperty("mobile", "13912345678");
            guest.addProperty("isSupport", "1");
            server.getStore().records("linker", memberId).add(guest);
        }
        // As the hotel order write screen's guest icon opens it for one room (HotelOrderWritePassengerView).
        CommonInformationActivity host = Robolectric.buildActivity(CommonInformationActivity.class).setup().get();
        PassengerSelectParams config = new PassengerSelectParams(new PassengerParams());
        config.title = host.getString(R.string.passenger_chose_get_ticket);
        // A limit of one matches a single room.
        config.totalLimit = 1;
        config.enabled = false;
        config.projectModel = 3;
        config.adultLimitEnabled = false;
        config.isMultiCertType = true;
        final List<Linker> picked = new ArrayList<>();
        PassengerListDialog.newInstance(config, picked::addAll).showIn(host);
        shadowOf(Looper.getMainLooper()).idle();
        PassengerListDialog dialog = (PassengerListDialog) host.getSupportFragmentManager().getFragments().get(0);
        RecyclerView rows = dialog.getView().findViewById(R.id.recycler_view);
        idleUntil("guests not listed", () -> guest(rows, "孙一") != null);

        guest(rows, "孙一").findViewById(R.id.selected_box).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Scrolls to the last adapter position so the second guest's row gets laid out; guest only
        // finds laid-out rows.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        idleUntil("second guest not listed", () -> guest(rows, "李二") != null);
        guest(rows, "李二").findViewById(R.id.selected_box).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The expected text comes from the config itself, so the test follows whatever wording it
        // builds.
        assertEquals(config.getAdultLimitWarning(host), ShadowToast.getTextOfLatestToast());
        dialog.getView().findViewById(R.id.ok_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The second check was refused, so only the first guest is handed back.
        assertEquals(1, picked.size());
        assertEquals("孙一", picked.get(0).fullName);
    }

    /** The shown row of the guest of that name, or null. */
    private static View guest(RecyclerView rows, String name) {
        // Only attached children are searched, so a guest whose row is scrolled off returns null.
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView text = rows.getChildAt(i).findViewById(R.id.linker_name_text);
            if (text != null && name.equals(text.getText().toString())) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Returns the first laid-out row that contains a view with the given id, or null if none does.
     */
    private static View row(RecyclerView rows, int id) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (rows.getChildAt(i).findViewById(id) != null) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }
}
