/*
 * Logs a member in, starts CommonInformationActivity from a bare host activity, then clicks each
 * of its three rows in turn and checks the intent each click queues: the passenger list, the
 * mail-address list with read-only params, and the invoice-title list. The open helper reads the
 * next started intent right after each click, so every check looks at the intent its own row
 * started.
 */
package com.gartetec.main.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.gartetec.R;
import com.gartetec.StandInTest;
import com.gartetec.common.invoicetitle.InvoiceTitleListActivity;
import com.gartetec.common.mailaddress.MailAddressListActivity;
import com.gartetec.common.mailaddress.MailAddressParams;
import com.gartetec.common.passenger.list.PassengerListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Common information: its rows open the passengers, the mail addresses (to read only) and the invoice titles. */
@RunWith(RobolectricTestRunner.class)
public class CommonInformationActivityTest extends StandInTest {

    @Test
    public void rowsOpenTheirLists() {
        loginAs("13812345610");
        Activity mineTab = Robolectric.buildActivity(Activity.class).setup().get();
        CommonInformationActivity.startActivity(mineTab);
        CommonInformationActivity info = follow(mineTab, CommonInformationActivity.class);

        assertEquals(PassengerListActivity.class.getName(), open(info, R.id.commonPassengerLayout).getComponent().getClassName());
        Intent mail = open(info, R.id.commonMailAddressLayout);
        assertEquals(MailAddressListActivity.class.getName(), mail.getComponent().getClassName());
        assertTrue(((MailAddressParams) mail.getSerializableExtra("params")).readOnly);
        assertEquals(InvoiceTitleListActivity.class.getName(), open(info, R.id.commonInvoiceTitle).getComponent().getClassName());
    }

    /**
     * Clicks the row and reads the next intent queued on the screen's shadow; a row that starts
     * nothing gives null, and the caller's getComponent call then fails the test.
     */
    private static Intent open(Activity info, int row) {
        info.findViewById(row).performClick();
        return shadowOf(info).getNextStartedActivity();
    }
}
