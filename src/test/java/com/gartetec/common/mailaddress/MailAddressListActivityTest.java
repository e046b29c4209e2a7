/*
 * Drives the mail address screens against the test server and its record store. The first test
 * reaches the list from the common information screen. It submits the edit form with only a name,
 * which is refused by a toast, then adds phone, area and street and saves. It then hands the edit
 * screen's result back to the list by hand so the new row appears. The second test seeds two
 * addresses and opens the list for a result from a bare host with scene 1. It picks the first row
 * and confirms through the toolbar, and the picked record moves to the end of the store.
 */
package com.gartetec.common.mailaddress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import city.CityChannel;

import com.gartetec.R;
import com.gartetec.StandInTest;
import com.gartetec.main.homepage.CommonInformationActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The member's mail addresses: added from the common information screen and listed; picked for an order's invoice mailing. */
@RunWith(RobolectricTestRunner.class)
public class MailAddressListActivityTest extends StandInTest {

    @Test
    public void addedAddressIsListed_missingPhoneIsRefused() {
        String memberId = loginAs("13812344201");
        // The area field is used later in this test, so the province list must be loaded before
        // the edit screen opens it.
        CityChannel.preload(app); // the regions the area picker offers, imported at the start
        idleUntil("no regions", () -> !CityChannel.getProvinces(app).isEmpty());
        CommonInformationActivity info = Robolectric.buildActivity(CommonInformationActivity.class).setup().get();
        info.findViewById(R.id.commonMailAddressLayout).performClick();
        MailAddressListActivity list = follow(info, MailAddressListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Waits until the list's fetch call has reached the server, so the list's own first load
        // is under way before the add screen is started.
        idleUntil("no answer", () -> server.getCalls().toString().contains("getmailinfos"));

        list.findViewById(R.id.add_layout).performClick();
        MailAddressEditActivity edit = follow(list, MailAddressEditActivity.class);
        ((EditText) edit.findViewById(R.id.name_edit)).setText("李四");
        // Only the name is filled in, so the refusal checked next is the one for the missing
        // phone.
        edit.findViewById(R.id.submit_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(edit.getString(R.string.common_info_mail_phone_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());

        ((EditText) edit.findViewById(R.id.phone_edit)).setText("13912345678");
        // The area field opens a popup picker; its confirm button is pressed without moving the
        // selection, so whatever region it starts on is accepted.
        edit.findViewById(R.id.area_edit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow picker = shadowOf(app).getLatestPopupWindow();
        picker.getContentView().findViewById(R.id.tv_sure).performClick();
        ((EditText) edit.findViewById(R.id.address_edit)).setText("人民路1号");
        edit.findViewById(R.id.submit_btn).performClick();
        // Saving goes through the server, so the screen finishes only after the answer arrives.
        idleUntil("address not saved", edit::isFinishing);
        // The member had no mail records before, so the new one is at index 0.
        assertEquals("李四", server.getStore().records("mail", memberId).get(0).get("addressee").getAsString());

        // Robolectric does not deliver results between activities; the list's pending request and
        // the edit screen's result intent are passed back as the system would.
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        // Exactly one row is expected, since the store held only the address just saved.
        idleUntil("address not listed", () -> rows.getChildCount() == 1);
        assertEquals("李四", ((TextView) rows.getChildAt(0).findViewById(R.id.name_text)).getText().toString());
        assertEquals("13912345678", ((TextView) rows.getChildAt(0).findViewById(R.id.phone_text)).getText().toString());
    }

    @Test
    public void pickedAddressIsHandedBackAndBecomesTheLastOne() {
        String memberId = loginAs("13812344202");
        // Seeds two records whose ids are "m-" plus the name; they differ only in name and id.
        for (String name : new String[]{"周八", "吴九"}) {
            JsonObject mail = new JsonObject();
            mail.addProperty("mailId", "m-" + name);
            mail.addProperty("addressee", name);
            mail.addProperty("mobile", "13912345678");
            mail.addProperty("province", "江苏省");
            mail.addProperty("city", "苏州");
            mail.addProperty("district", "姑苏区");
            mail.addProperty("address", "人民路1号");
            server.getStore().records("mail", memberId).add(mail);
        }
        // As the coach order's invoice mailing row opens it (BusPostInvoiceActivity).
        Activity invoice = Robolectric.buildActivity(Activity.class).setup().get();
        MailAddressParams params = new MailAddressParams();
        params.scene = 1;
        params.readOnly = false;
        // Request code 9 comes back with the picked address in the host's result.
        MailAddressListActivity.startActivityForResult(invoice, 9, params);
        MailAddressListActivity list = follow(invoice, MailAddressListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Waits until both seeded rows are laid out, not just the first.
        idleUntil("addresses not listed", () -> rows.getChildCount() >= 2);

        // Row 0 holds the first seeded address, as the assertion on the handed-back addressee
        // shows.
        rows.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Menu menu = list.getToolbarHelper().getToolbar().getMenu();
        // The toolbar's first menu item confirms the pick and finishes the list.
        menu.performIdentifierAction(menu.getItem(0).getItemId(), 0);
        idleUntil("address not handed back", list::isFinishing);
        assertEquals("周八", MailAddressListActivity.getActivityResult(shadowOf(list).getResultIntent()).addressee);
        List<JsonObject> mails = server.getStore().records("mail", memberId);
        // The picked record now sits last: the store order m-周八, m-吴九 becomes m-吴九, m-周八, so index
        // size-1 = 1 holds m-周八.
        assertEquals("m-周八", mails.get(mails.size() - 1).get("mailId").getAsString());
    }
}
