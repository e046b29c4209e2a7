/*
 * Tests the passenger edit screen as the hotel guest picker opens it: new passenger, projectModel
 * 3, request code 4, from a bare host. The first test submits a seven-digit phone, sees the
 * warning toast and the screen stay open. It then saves with an eleven-digit phone and matches the
 * stored linker's id with the Linker handed back under the "params" extra. The second test seeds a
 * guest with gender "0", passes it in as params.linker and changes only the phone; the stored
 * record gets the new phone and keeps its gender.
 */
package com.gartetec.common.passenger.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.gartetec.R;
import com.gartetec.StandInTest;
import com.gartetec.webservice.linkerhandler.Linker;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A hotel guest, added or edited as the hotel order write screen's guest picker does: name and phone are stored and handed back. */
@RunWith(RobolectricTestRunner.class)
public class PassengerEditActivityTest extends StandInTest {

    @Test
    public void hotelGuestIsStoredAndHandedBack_shortPhoneIsRefused() {
        String memberId = loginAs("13812345501");
        Activity picker = Robolectric.buildActivity(Activity.class).setup().get();
        PassengerEditParams params = new PassengerEditParams();
        params.isNew = true;
        params.projectModel = 3;
        PassengerEditActivity.startActivityForResult(picker, params, 4);
        PassengerEditActivity edit = follow(picker, PassengerEditActivity.class);

        ((EditText) edit.findViewById(R.id.name_edit)).setText("钱七");
        ((EditText) edit.findViewById(R.id.phone_number_edit)).setText("1391234");
        // The phone typed above has seven digits, so the submit is expected to be refused.
        edit.findViewById(R.id.submit_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(edit.getString(R.string.passenger_phone_not_allow_warning), ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());

        ((EditText) edit.findViewById(R.id.phone_number_edit)).setText("13912345678");
        edit.findViewById(R.id.submit_button).performClick();
        // Saving goes through the server, so the test waits for the screen to finish.
        idleUntil("guest not saved", edit::isFinishing);
        JsonObject stored = server.getStore().records("linker", memberId).get(0);
        assertEquals("钱七", stored.get("fullName").getAsString());
        assertEquals("13912345678", stored.get("mobile").getAsString());
        // The result intent carries the saved passenger as a serializable Linker under "params".
        Linker handedBack = (Linker) shadowOf(edit).getResultIntent().getSerializableExtra("params");
        // The store assigns the linker id, so equal ids show the handed-back object is the stored
        // record.
        assertEquals(stored.get("linkerId").getAsString(), handedBack.linkerId);
    }

    @Test
    public void editedHotelGuestKeepsStoredGender() {
        String memberId = loginAs("13812345502");
        JsonObject guest = new JsonObject();
        guest.addProperty("linkerId", "g-" + memberId);
        guest.addProperty("fullName", "周八");
        guest.addProperty("gender", "0");
        guest.addProperty("mobile", "13912345670");
        guest.addProperty("isSupport", "1");
        server.getStore().records("linker", memberId).add(guest);

        // As the guest picker opens a listed guest (PassengerListDialog.onPassengerSelected).
        Activity picker = Robolectric.buildActivity(Activity.class).setup().get();
        PassengerEditParams params = new PassengerEditParams();
        // isNew stays true while a linker is passed, matching how the picker opens a listed guest.
        params.isNew = true;
        // Gson maps the seeded JSON fields onto Linker by name, so the screen starts with the
        // stored values.
        params.linker = new Gson().fromJson(guest, Linker.class);
        params.projectModel = 3;
        PassengerEditActivity.startActivityForResult(picker, params, 4);
        PassengerEditActivity edit = follow(picker, PassengerEditActivity.class);
        ((EditText) edit.findViewById(R.id.phone_number_edit)).setText("13912345679");
        edit.findViewById(R.id.submit_button).performClick();
        idleUntil("guest not saved", edit::isFinishing);

        // Index 0 is the seeded guest, which is expected to be updated in place.
        JsonObject stored = server.getStore().records("linker", memberId).get(0);
        assertEquals("13912345679", stored.get("mobile").getAsString());
        // A missing gender becomes null instead of throwing, so the assertion reports it as a
        // plain mismatch.
        assertEquals("0", stored.has("gender") ? stored.get("gender").getAsString() : null);
    }
}
