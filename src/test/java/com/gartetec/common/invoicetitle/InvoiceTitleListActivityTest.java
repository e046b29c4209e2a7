/*
 * Both tests open the title list from the invoice title row of CommonInformationActivity and open
 * the edit form from the list's add row. Each then checks what the server stored in the member's
 * invoiceTitle records. The first test submits a company title without a tax number and expects
 * the empty-number toast with the form left open. It then saves the title, hands the edit result
 * back to the list by hand and waits for one listed row. The second test saves a personal title,
 * whose form no longer offers the special invoice, and then a special title. The special title is
 * refused until the company address is filled and is stored together with its bank details.
 */
package com.gartetec.common.invoicetitle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.StandInTest;
import com.gartetec.main.homepage.CommonInformationActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The member's invoice titles: a company title added from the common information screen and listed; a personal
 * and a special (VAT) title added with the form's radio buttons (a title picked for an order:
 * hotel.vouchers.VouchersListActivityTest).
 */
@RunWith(RobolectricTestRunner.class)
public class InvoiceTitleListActivityTest extends StandInTest {

    @Test
    public void addedCompanyTitleIsListed_missingTaxNumberIsRefused() {
        String memberId = loginAs("13812344301");
        CommonInformationActivity info = Robolectric.buildActivity(CommonInformationActivity.class).setup().get();
        info.findViewById(R.id.commonInvoiceTitle).performClick();
        InvoiceTitleListActivity list = follow(info, InvoiceTitleListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // The list's first request is waited for before the add row is used, so the list has been
        // loaded once before a title is added.
        idleUntil("no answer", () -> server.getCalls().toString().contains("getinvoicetitle"));

        list.findViewById(R.id.add_layout).performClick();
        InvoiceTitleEditActivity edit = follow(list, InvoiceTitleEditActivity.class);
        ((EditText) edit.findViewById(R.id.nameEdit)).setText("苏州某某科技有限公司");
        edit.findViewById(R.id.submitButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the name is filled, so the company title is refused with the empty tax number toast
        // and the form stays open.
        assertEquals(edit.getString(R.string.invoice_number_empty_tips), ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());

        ((EditText) edit.findViewById(R.id.numberEdit)).setText("91320500MA1XXXXX0X");
        edit.findViewById(R.id.submitButton).performClick();
        // The form finishes only after the save has gone through, so its finishing is waited for
        // rather than asserted at once.
        idleUntil("title not saved", edit::isFinishing);
        JsonObject stored = server.getStore().records("invoiceTitle", memberId).get(0);
        assertEquals("苏州某某科技有限公司", stored.get("invoiceTitle").getAsString());
        assertEquals("91320500MA1XXXXX0X", stored.get("customerIdentification").getAsString());

        // The result is passed back by hand: the intent the list started for a result and the
        // form's result intent go to receiveResult with RESULT_OK.
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        idleUntil("title not listed", () -> rows.getChildCount() == 1);
        assertEquals("苏州某某科技有限公司", ((TextView) rows.getChildAt(0).findViewById(R.id.title_text)).getText().toString());
    }

    @Test
    public void personalTitleNeedsNoTaxNumber_specialTitleIsSavedAsSpecial() {
        String memberId = loginAs("13812344303");
        CommonInformationActivity info = Robolectric.buildActivity(CommonInformationActivity.class).setup().get();
        info.findViewById(R.id.commonInvoiceTitle).performClick();
        InvoiceTitleListActivity list = follow(info, InvoiceTitleListActivity.class);

        list.findViewById(R.id.add_layout).performClick();
        InvoiceTitleEditActivity edit = follow(list, InvoiceTitleEditActivity.class);
        View form = edit.getWindow().getDecorView();
        // Choosing 个人 removes the 专用发票 option from the form, which the next assertion checks.
        findText(form, "个人").performClick();
        assertNull("a personal title has no VAT invoice", findText(form, "专用发票"));
        ((EditText) edit.findViewById(R.id.nameEdit)).setText("郑十");
        tapText(form, "保存");
        idleUntil("personal title not saved", edit::isFinishing);
        JsonObject personal = server.getStore().records("invoiceTitle", memberId).get(0);
        // A personal title is stored with invoiceTitleType 2 and invoiceCategory 1, and its record
        // has no customerIdentification key at all.
        assertEquals("2", personal.get("invoiceTitleType").getAsString());
        assertEquals("1", personal.get("invoiceCategory").getAsString());
        assertFalse(personal.has("customerIdentification"));

        list.findViewById(R.id.add_layout).performClick();
        // A new edit screen is followed for the second title, so form is read again from that
        // screen.
        edit = follow(list, InvoiceTitleEditActivity.class);
        form = edit.getWindow().getDecorView();
        findText(form, "专用发票").performClick();
        ((EditText) edit.findViewById(R.id.nameEdit)).setText("苏州某某科技有限公司");
        ((EditText) edit.findViewById(R.id.numberEdit)).setText("91320500MA1XXXXX0X");
        tapText(form, "保存");
        // With the name and tax number filled, the special title is refused on the empty company
        // address first; the toast is checked right after the tap, without idling.
        assertEquals(edit.getString(R.string.invoice_company_address_empty_tips), ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.companyAddressEdit)).setText("苏州市工业园区星湖街1号");
        ((EditText) edit.findViewById(R.id.companyTelEdit)).setText("051262000000");
        ((EditText) edit.findViewById(R.id.bankNameEdit)).setText("中国银行苏州分行");
        ((EditText) edit.findViewById(R.id.bankAccountEdit)).setText("6216600000000000");
        tapText(form, "保存");
        idleUntil("special title not saved", edit::isFinishing);
        // Index 1 holds the special title, stored after the personal one, with invoiceTitleType 1
        // and invoiceCategory 2, the reverse of the personal record.
        JsonObject special = server.getStore().records("invoiceTitle", memberId).get(1);
        assertEquals("1", special.get("invoiceTitleType").getAsString());
        assertEquals("2", special.get("invoiceCategory").getAsString());
        assertEquals("中国银行苏州分行", special.get("customerBankName").getAsString());
    }
}
