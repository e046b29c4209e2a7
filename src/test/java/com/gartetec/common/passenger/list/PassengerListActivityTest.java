/*
 * Exercises the passenger list reached from the common information screen, with the edit screen it
 * starts. The first test is refused once on an empty name, then saves a passenger and sees it
 * listed with a masked certificate number. It edits that passenger in place, leaving one record.
 * The second test deletes a listed passenger by long click and confirmation. That removes it from
 * the store and from the picks PassengerPreferenceCache holds under key 1. The third opens a
 * stored 45-character name for editing and deletes its last letter. returnResult relays each
 * finished edit screen's result to the list.
 */
package com.gartetec.common.passenger.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.StandInTest;
import com.gartetec.common.passenger.PassengerPreferenceCache;
import com.gartetec.common.passenger.edit.PassengerEditActivity;
import com.gartetec.main.homepage.CommonInformationActivity;
import com.gartetec.webservice.linkerhandler.Linker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

/** The member's passengers, opened from the common information screen: add one, see it listed, edit it. */
@RunWith(RobolectricTestRunner.class)
public class PassengerListActivityTest extends StandInTest {

    @Test
    public void addedPassengerIsListedAndEdited_emptyNameIsRefused() {
        String memberId = loginAs("13812344101");
        CommonInformationActivity info = Robolectric.buildActivity(CommonInformationActivity.class).setup().get();
        info.findViewById(R.id.commonPassengerLayout).performClick();
        PassengerListActivity list = follow(info, PassengerListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Waits until the list's fetch call reached the server before starting the add flow.
        idleUntil("no answer", () -> server.getCalls().toString().contains("getlinkerinfos"));

        ((View) list.findViewById(R.id.add_passenger_tips_text).getParent()).performClick();
        PassengerEditActivity edit = follow(list, PassengerEditActivity.class);
        // Submitting the empty form is refused for the missing name and the screen stays open.
        edit.findViewById(R.id.submit_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(edit.getString(R.string.passenger_name_absent_warning), ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());

        ((EditText) edit.findViewById(R.id.name_edit)).setText("张三");
        ((EditText) edit.findViewById(R.id.cert_no_edit)).setText("320102199001011234");
        edit.findViewById(R.id.submit_button).performClick();
        idleUntil("passenger not saved", edit::isFinishing);
        assertEquals("张三", server.getStore().records("linker", memberId).get(0).get("fullName").getAsString());

        // The list refreshes only when the edit result is handed back to it.
        returnResult(edit, list);
        idleUntil("passenger not listed", () -> rows.getChildCount() == 1);
        assertEquals("张三", ((TextView) rows.getChildAt(0).findViewById(R.id.linker_name_text)).getText().toString());
        // The 18-character number keeps its first 6 and last 4 characters with 8 stars between: 6
        // + 8 + 4 = 18.
        assertEquals("320102********1234", ((TextView) rows.getChildAt(0).findViewById(R.id.cert_no_text)).getText().toString());

        // The row's edit icon opens the edit screen filled with that passenger.
        rows.getChildAt(0).findViewById(R.id.edit_image).performClick();
        edit = follow(list, PassengerEditActivity.class);
        EditText name = edit.findViewById(R.id.name_edit);
        assertEquals("张三", name.getText().toString());
        name.setText("张三丰");
        edit.findViewById(R.id.submit_button).performClick();
        idleUntil("passenger not updated", edit::isFinishing);
        returnResult(edit, list);
        idleUntil("update not listed", () -> rows.getChildCount() == 1
                && "张三丰".equals(((TextView) rows.getChildAt(0).findViewById(R.id.linker_name_text)).getText().toString()));
        // One record after the edit shows the change updated the passenger rather than adding one.
        assertEquals(1, server.getStore().records("linker", memberId).size());
    }

    @Test
    public void deletedPassengerLeavesListAndOrderScreensPicks() {
        String memberId = loginAs("13812344102");
        CommonInformationActivity info = Robolectric.buildActivity(CommonInformationActivity.class).setup().get();
        info.findViewById(R.id.commonPassengerLayout).performClick();
        PassengerListActivity list = follow(info, PassengerListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        ((View) list.findViewById(R.id.add_passenger_tips_text).getParent()).performClick();
        PassengerEditActivity edit = follow(list, PassengerEditActivity.class);
        ((EditText) edit.findViewById(R.id.name_edit)).setText("赵六");
        ((EditText) edit.findViewById(R.id.cert_no_edit)).setText("320102199303033456");
        edit.findViewById(R.id.submit_button).performClick();
        idleUntil("passenger not saved", edit::isFinishing);
        returnResult(edit, list);
        idleUntil("passenger not listed", () -> rows.getChildCount() == 1);
        // A bus order write screen had picked the passenger (GlobalPassengerChangeReceiver keeps such picks).
        Linker picked = (Linker) shadowOf(edit).getResultIntent().getSerializableExtra("params");
        // The picks are saved under key 1, the same key the check after deletion loads.
        PassengerPreferenceCache.saveSelectedPassengers(app, new ArrayList<>(Collections.singletonList(picked)), 1);

        // A long click asks for confirmation; button1 is the dialog's positive button.
        rows.getChildAt(0).performLongClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(android.R.id.button1).performClick();
        // Accepts either no rows at all or a first row that is no longer shown.
        idleUntil("passenger not deleted", () -> rows.getChildCount() == 0 || !rows.getChildAt(0).isShown());
        assertTrue(server.getStore().records("linker", memberId).isEmpty());
        // Deleting the passenger is also expected to drop it from the saved picks.
        idleUntil("pick not dropped", () -> PassengerPreferenceCache.loadSelectedPassengers(app, 1).isEmpty());
    }

    @Test
    public void longStoredNameIsShortenedByDeleting() {
        String memberId = loginAs("13812344103");
        // This name has 45 characters, more than the 40 the field takes when typed.
        String passport = "MUHAMMAD ABDULLAH BIN ABDUL RAHMAN AL HASHIMI";
        savePassenger(memberId, passport, "320102199404044567");
        // A birthday is added straight to the stored record before the list loads it.
        server.getStore().records("linker", memberId).get(0).addProperty("birthday", "1994-04-04");
        CommonInformationActivity info = Robolectric.buildActivity(CommonInformationActivity.class).setup().get();
        info.findViewById(R.id.commonPassengerLayout).performClick();
        PassengerListActivity list = follow(info, PassengerListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        idleUntil("passenger not listed", () -> rows.getChildCount() == 1);
        rows.getChildAt(0).findViewById(R.id.edit_image).performClick();
        PassengerEditActivity edit = follow(list, PassengerEditActivity.class);
        EditText name = edit.findViewById(R.id.name_edit);
        // The stored name is shown in full even though it exceeds the typing limit.
        assertEquals(passport, name.getText().toString());

        // the name is longer than the field takes when typed (40); the user deletes its last letter
        name.getText().delete(passport.length() - 1, passport.length());
        // After deleting one letter the field holds 44 characters; the rest is kept, not cut to
        // 40.
        assertEquals(passport.substring(0, passport.length() - 1), name.getText().toString());
    }

    /** Hands the finished edit screen's result back to the list, as the system does. */
    private static void returnResult(Activity edit, Activity list) {
        // The list's pending request; it must exist, or the edit screen was not started for a
        // result.
        Intent request = shadowOf(list).getNextStartedActivityForResult().intent;
        assertTrue(request != null);
        // The edit screen's own result code and intent are delivered, so both a save and a cancel
        // are passed on as they were set.
        shadowOf(list).receiveResult(request, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
    }
}
