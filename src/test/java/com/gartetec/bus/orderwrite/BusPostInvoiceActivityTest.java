/*
 * Drives the bus order form through Robolectric to its mail-invoice page, where a saved mail
 * address is picked, and checks that the postage the page shows reaches the booked order. Both
 * tests start with pickInvoiceAddress. It seeds a passenger and a mail address into the server
 * store for a newly logged-in member, opens the order form from a search, adds the passenger,
 * opens the invoice page, marks the invoice as needed and picks the address. It leaves memberId,
 * write and invoiceRequest set, and the tests use them to hand the invoice page's result back to
 * the order form. One test then pays and reads the booked record; the other first saves the
 * invoice page's state and rebuilds the page from it.
 */
package com.gartetec.bus.orderwrite;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.bus.BusJobTest;
import com.gartetec.bus.buslist.BusSearchListActivity;
import com.gartetec.common.mailaddress.MailAddressListActivity;
import com.gartetec.common.passenger.pick.PassengerListDialog;
import com.gartetec.core.ToolbarActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Post invoice on the order write: the member asks for the invoice sent to a saved address; the
 * postage the stand-in charges for the province is shown and booked with the order.
 */
@RunWith(RobolectricTestRunner.class)
public class BusPostInvoiceActivityTest extends BusJobTest {

    /**
     * Set by loginAs in the helper; keys the store records the helper seeds and the booked order
     * the first test reads back.
     */
    private String memberId;
    private BusOrderWriteActivity write;
    /**
     * The intent the order form started for a result when its invoice row was tapped;
     * deliverResult needs this same request to hand the invoice page's result back to the form.
     */
    private Intent invoiceRequest;

    @Test
    public void invoiceSentToThePickedAddressIsBookedWithItsPostage() {
        final BusPostInvoiceActivity invoice = pickInvoiceAddress("13812345913");
        // confirm taps the first toolbar item, which hands the choice back and finishes the page;
        // the wait checks that finish before the result is delivered.
        confirm(invoice);
        idleUntil("invoice choice not handed back", invoice::isFinishing);
        deliverResult(write, invoice, invoiceRequest);
        // The status text shows the "needed" label only once the invoice page's result has reached
        // the order form.
        assertEquals("需要", ((TextView) write.findViewById(R.id.invoice_status_text)).getText().toString());

        write.findViewById(R.id.payBtn).performClick();
        // Paying books the order asynchronously; waiting for exactly one busOrder record for this
        // member makes get(0) below that order.
        idleUntil("not booked", () -> server.getStore().records("busOrder", memberId).size() == 1);
        JsonObject order = server.getStore().records("busOrder", memberId).get(0);
        assertEquals("1", order.get("isMailInvoice").getAsString());
        // Float.compare returning 0 means the stored fee equals 20, the same postage the invoice
        // page showed as ¥20.
        assertEquals(0, Float.compare(20f, order.get("mailInvoiceFee").getAsFloat()));
        // Address and province must match the mail record seeded in the helper, so the order
        // carries the address that was picked.
        assertEquals("北京中路1号", order.getAsJsonObject("invoiceDetail").get("address").getAsString());
        assertEquals("西藏自治区", order.getAsJsonObject("invoiceDetail").get("province").getAsString());
    }

    @Test
    public void theChosenInvoiceAddressOutlivesARotation() {
        BusPostInvoiceActivity invoice = pickInvoiceAddress("13812345915");
        Bundle state = new Bundle();
        // Saving into a bundle and building a new activity from the same intent with setup(state)
        // stands in for a rotation: the new instance gets only what the bundle holds.
        invoice.onSaveInstanceState(state);
        final BusPostInvoiceActivity rotated = Robolectric.buildActivity(BusPostInvoiceActivity.class,
                invoice.getIntent()).setup(state).get();
        shadowOf(Looper.getMainLooper()).idle();
        // No address is picked on the rebuilt page, so the ¥20 postage can only come from the
        // restored state.
        assertEquals("¥20", ((TextView) rotated.findViewById(R.id.invoicePrice)).getText().toString());
        confirm(rotated);
        idleUntil("invoice choice not handed back", rotated::isFinishing);
        // The rebuilt page's result is delivered against the request the order form made before
        // the rebuild.
        deliverResult(write, rotated, invoiceRequest);
        assertEquals("需要", ((TextView) write.findViewById(R.id.invoice_status_text)).getText().toString());
    }

    /** The member's order form, its invoice page, the saved Tibet address picked there and its postage shown. */
    private BusPostInvoiceActivity pickInvoiceAddress(String mobile) {
        memberId = loginAs(mobile);
        JsonObject linker = new JsonObject();
        // Suffixing the member id makes the linker id distinct for each logged-in member.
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
        // Seeded before any screen opens, so the passenger picker and the address list load these
        // records from the server.
        server.getStore().records("linker", memberId).add(linker);
        JsonObject mail = new JsonObject();
        mail.addProperty("mailId", "m1-" + memberId);
        mail.addProperty("addressee", "王五");
        mail.addProperty("mobile", mobile);
        mail.addProperty("province", "西藏自治区");
        mail.addProperty("city", "拉萨");
        mail.addProperty("district", "城关区");
        mail.addProperty("address", "北京中路1号");
        server.getStore().records("mail", memberId).add(mail);

        // Tapping the start station's row in the search list opens the order form for that line.
        BusSearchListActivity list = searchSuzhouToShanghai();
        tapText(list.getWindow().getDecorView(), "苏州汽车北站");
        write = follow(list, BusOrderWriteActivity.class);
        idleUntil("the line's double speed offer is not shown", () -> write.findViewById(R.id.doubleSpeedView).isShown());
        write.findViewById(R.id.add_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The add button shows the passenger picker as a fragment, which dialog() finds by type.
        final PassengerListDialog picker = dialog(write);
        final RecyclerView rows = picker.getView().findViewById(R.id.recycler_view);
        // Rows load asynchronously; tapping before the passenger is listed would find nothing.
        idleUntil("saved passenger not listed", () -> findText(rows, "王五") != null);
        tapText(rows, "王五");
        picker.getView().findViewById(R.id.ok_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        idleUntil("no invoice row", () -> write.findViewById(R.id.postInvoiceView).isShown());
        write.findViewById(R.id.postInvoiceView).performClick();
        // Peeking leaves the started intent in place for followForResult and keeps the request for
        // deliverResult later.
        invoiceRequest = shadowOf(write).peekNextStartedActivityForResult().intent;
        final BusPostInvoiceActivity invoice = followForResult(write, BusPostInvoiceActivity.class);
        // Marking the invoice as needed comes first, and the address row is tapped next.
        invoice.findViewById(R.id.needLayout).performClick();
        invoice.findViewById(R.id.postAddressLayout).performClick();
        Intent mailRequest = shadowOf(invoice).peekNextStartedActivityForResult().intent;
        final MailAddressListActivity addresses = followForResult(invoice, MailAddressListActivity.class);
        final RecyclerView mails = addresses.findViewById(R.id.recyclerView);
        // The seeded address is the only one for this member, so the first row is that address.
        idleUntil("addresses not listed", () -> mails.getChildCount() >= 1);
        mails.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        confirm(addresses);
        idleUntil("address not handed back", addresses::isFinishing);
        // Handing the address back makes the invoice page show its postage layout, which the next
        // wait checks.
        deliverResult(invoice, addresses, mailRequest);
        idleUntil("no postage shown", () -> invoice.findViewById(R.id.invoicePriceLayout).isShown());
        assertEquals("¥20", ((TextView) invoice.findViewById(R.id.invoicePrice)).getText().toString());
        return invoice;
    }

    /**
     * Taps the screen's first toolbar menu item and idles the main looper, so whatever the tap
     * posts has run before the caller checks.
     */
    private static void confirm(ToolbarActivity screen) {
        Menu menu = screen.getToolbarHelper().getToolbar().getMenu();
        menu.performIdentifierAction(menu.getItem(0).getItemId(), 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the first PassengerListDialog among the order form's fragments, or fails the test if
     * none is attached.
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
