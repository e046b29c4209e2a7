/*
 * Drives the hotel booking flow end to end under Robolectric. It runs from the hotel list through
 * the room detail and the order page, then into the coupon list, the invoice title list and the
 * mail address list, and on to the pay counter. Each test puts the member's records straight into
 * the server's store. It then walks the screens with follow, waitFor and tap, checking both what
 * each screen shows and what the server recorded. Each pick list is confirmed from its toolbar's
 * first menu item and handed back with returnResult before the order page is checked.
 */
package com.gartetec.hotel.vouchers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.common.invoicetitle.InvoiceTitleListActivity;
import com.gartetec.common.mailaddress.MailAddressListActivity;
import com.gartetec.common.payment.PayCounterActivity;
import com.gartetec.hotel.HotelJobTest;
import com.gartetec.hotel.detail.HotelDetailActivity;
import com.gartetec.hotel.list.HotelListActivity;
import com.gartetec.hotel.orderwrite.HotelOrderWriteActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The order write of a prepaid room: the member's cash coupons, usable by the order amount, one picked; an
 * invoice asked with an ordinary title (the hotel issues no special ones); the order sent to the pay counter.
 */
@RunWith(RobolectricTestRunner.class)
public class VouchersListActivityTest extends HotelJobTest {

    @Test
    public void couponPickedLowersTheOrder_invoiceAsked_payCounterAnswersUnpaid() {
        // The member id that login returns keys every record seeded below and every record read
        // back from the store.
        String memberId = loginAs("13900000053");
        // a coupon the order reaches (满200减20) and one it does not
        addCoupon(memberId, "C-small", "酒店抵扣券", "20", "200");
        // This coupon needs 5000, far above the 880 order, so the list must grey it out and refuse
        // it.
        addCoupon(memberId, "C-large", "满5000减300", "300", "5000");
        // a special and an ordinary invoice title, and a mail address
        addTitle(memberId, "i-1", "苏州某某科技有限公司", "2");
        // Category 2 marks the special title and category 1 the ordinary one, and only the
        // ordinary one can be chosen later.
        addTitle(memberId, "i-2", "上海某某贸易有限公司", "1");
        JsonObject mail = new JsonObject();
        mail.addProperty("mailId", "m-1");
        mail.addProperty("addressee", "王五");
        mail.addProperty("mobile", "13900000053");
        mail.addProperty("province", "上海市");
        mail.addProperty("city", "上海");
        mail.addProperty("district", "黄浦区");
        mail.addProperty("address", "中山东一路1号");
        // The address goes straight into the member's mail records with the fields the address
        // list shows; its street text is what the list wait and the order assertion look for.
        server.getStore().records("mail", memberId).add(mail);

        HotelListActivity list = openHotelList();
        // The hotel name must be on screen before tap can find it, so the condition is polled
        // first.
        waitFor("no hotels listed", list, () -> find(list.getWindow().getDecorView(), "外滩江景大酒店") != null);
        tap(list, "外滩江景大酒店");
        final HotelDetailActivity detail = follow(list, HotelDetailActivity.class);
        waitFor("no rooms", detail, () -> find(detail.getWindow().getDecorView(), "江景大床房") != null);
        detail.findViewById(R.id.tv_child_book).performClick();
        // The booking button does not start the order page at once, so the test waits for a
        // started activity before follow takes it.
        waitFor("booking opened nothing", detail, () -> shadowOf(detail).peekNextStartedActivity() != null);
        final HotelOrderWriteActivity write = follow(detail, HotelOrderWriteActivity.class);
        final View coupons = write.findViewById(R.id.vouchers_selection_view);
        // The row shows the unused text once coupons are loaded and at least one fits; the second
        // test waits for the none text instead.
        waitFor("no coupon row", write, () -> coupons.isShown()
                && write.getString(R.string.hotel_vouchers_unused).equals(text(coupons, R.id.tv_voucher_price)));

        coupons.performClick();
        final VouchersListActivity vouchers = follow(write, VouchersListActivity.class);
        waitFor("no coupons listed", vouchers, () -> find(vouchers.getWindow().getDecorView(), "满5000减300") != null);
        // Menu item 0 is the list's confirm action; it is read once here and checked again after
        // each pick.
        Menu menu = findToolbar(vouchers.getWindow().getDecorView()).getMenu();
        // the order (880) reaches 满200 but not 满5000: the larger coupon shows greyed and cannot be picked
        TextView large = find(vouchers.getWindow().getDecorView(), "满5000减300");
        // Greying is checked by text colour: the unreachable coupon uses the disabled colour and
        // the reachable one uses the primary colour.
        assertEquals(ContextCompat.getColor(app, R.color.disabled), large.getCurrentTextColor());
        assertEquals(ContextCompat.getColor(app, R.color.primary),
                find(vouchers.getWindow().getDecorView(), "酒店抵扣券").getCurrentTextColor());
        tap(vouchers, "满5000减300");
        // row climbs to the clickable row so that its radio button can be read, and tapping the
        // greyed coupon must leave that button unchecked.
        assertFalse(((CompoundButton) row(large).findViewById(R.id.radio_btn)).isChecked());
        tap(vouchers, "酒店抵扣券");
        TextView small = find(vouchers.getWindow().getDecorView(), "酒店抵扣券");
        assertTrue(((CompoundButton) row(small).findViewById(R.id.radio_btn)).isChecked());
        // Picking the fitting coupon enables the confirm item, which is then invoked directly
        // rather than through a view click.
        assertTrue(menu.getItem(0).isEnabled());
        vouchers.onOptionsItemSelected(menu.getItem(0));
        returnResult(write, vouchers);
        // Worked through: the 880 order less the picked 20 leaves 860, which the total text must
        // end with, and the coupon row shows the 20 through its format string.
        assertEquals(write.getString(R.string.hotel_vouchers_des, "20"), text(coupons, R.id.tv_voucher_picked_price));
        String total = ((TextView) write.findViewById(R.id.price_total_text)).getText().toString();
        assertTrue(total, total.endsWith("860"));

        ((EditText) write.findViewById(R.id.phone_number_edit)).setText("13900000053");
        // Every guest text field on the order page is filled, and the phone field is passed in so
        // it keeps the contact number.
        fillGuest(write.findViewById(R.id.hotel_order_write_passenger_view), write.findViewById(R.id.phone_number_edit));

        // the invoice: a special title is refused, the ordinary one picked
        write.findViewById(R.id.invoiceTitleLayout).performClick();
        write.findViewById(R.id.invoiceTextLayout).performClick();
        final InvoiceTitleListActivity titles = follow(write, InvoiceTitleListActivity.class);
        waitFor("titles not listed", titles, () -> find(titles.getWindow().getDecorView(), "上海某某贸易有限公司") != null);
        tap(titles, "苏州某某科技有限公司");
        // Tapping the special title only raises the warning toast; the ordinary title is then
        // picked and confirmed.
        assertEquals(titles.getString(R.string.invoice_title_special_unavailable_warning), ShadowToast.getTextOfLatestToast());
        tap(titles, "上海某某贸易有限公司");
        titles.onOptionsItemSelected(findToolbar(titles.getWindow().getDecorView()).getMenu().getItem(0));
        returnResult(write, titles);
        write.findViewById(R.id.mailAddressLayout).performClick();
        final MailAddressListActivity mails = follow(write, MailAddressListActivity.class);
        waitFor("addresses not listed", mails, () -> texts(mails.getWindow().getDecorView()).contains("中山东一路1号"));
        ((RecyclerView) mails.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        // Idling the main looper lets the row click take effect before the confirm item is chosen.
        shadowOf(Looper.getMainLooper()).idle();
        mails.onOptionsItemSelected(findToolbar(mails.getWindow().getDecorView()).getMenu().getItem(0));
        // The address list must reach finishing before returnResult hands its result to the order
        // page.
        waitFor("address not handed back", mails, mails::isFinishing);
        returnResult(write, mails);

        write.findViewById(R.id.pay_btn).performClick();
        // orderOf returns null until paying has created the order on the server, which makes it
        // usable as a poll condition.
        waitFor("no order made", write, () -> orderOf(memberId) != null);
        JsonObject order = orderOf(memberId);
        // Amounts are compared as floats within 0.01, and the coupon deduction of 20 is recorded
        // apart from the 860 amount.
        assertEquals(860f, order.get("amount").getAsFloat(), 0.01f);
        assertEquals(20f, order.get("couponAmount").getAsFloat(), 0.01f);
        for (JsonObject card : server.getStore().records("coupon", memberId)) {
            // Only the picked coupon is flipped to isUsed 1 and the unreachable one stays 0; the
            // card code serves as the failure message.
            assertEquals(card.get("cardCode").getAsString(), "C-small".equals(card.get("cardCode").getAsString()) ? 1 : 0,
                    card.get("isUsed").getAsInt());
        }
        assertEquals("上海某某贸易有限公司", order.get("invoiceTitle").getAsString());
        assertEquals("中山东一路1号", order.get("mailAddress").getAsString());

        waitFor("the order did not go to the pay counter", write, () -> shadowOf(write).peekNextStartedActivity() != null);
        final PayCounterActivity counter = follow(write, PayCounterActivity.class);
        final View pay = counter.findViewById(R.id.payBtn);
        waitFor("no pay types", counter, pay::isEnabled);
        pay.performClick();
        // The pay button sends a payment request; the first payment record must carry the order's
        // 860 with two decimals and must not be paid.
        waitFor("no payment asked", counter, () -> !server.getStore().records("payment", memberId).isEmpty());
        JsonObject payment = server.getStore().records("payment", memberId).get(0);
        assertEquals("860.00", payment.get("amount").getAsString());
        assertFalse(payment.get("paid").getAsBoolean());
        // Alipay answers unpaid: 支付失败 shows, the counter stays open and its button comes back.
        waitFor("no answer from Alipay", counter,
                () -> counter.getString(R.string.payment_failed).equals(ShadowToast.getTextOfLatestToast()));
        // After the failure toast the button is enabled again and the counter is not finishing, so
        // payment can be tried again.
        assertTrue(pay.isEnabled());
        assertFalse(counter.isFinishing());
    }

    /** Only a coupon the order does not reach: the row offers none, and 不使用 is picked and confirmed in the list. */
    @Test
    public void doNotUseConfirmedWhenNoCouponFits() {
        String memberId = loginAs("13900000055");
        addCoupon(memberId, "C-large", "满5000减300", "300", "5000");
        HotelListActivity list = openHotelList();
        waitFor("no hotels listed", list, () -> find(list.getWindow().getDecorView(), "外滩江景大酒店") != null);
        tap(list, "外滩江景大酒店");
        final HotelDetailActivity detail = follow(list, HotelDetailActivity.class);
        waitFor("no rooms", detail, () -> find(detail.getWindow().getDecorView(), "江景大床房") != null);
        detail.findViewById(R.id.tv_child_book).performClick();
        waitFor("booking opened nothing", detail, () -> shadowOf(detail).peekNextStartedActivity() != null);
        final HotelOrderWriteActivity write = follow(detail, HotelOrderWriteActivity.class);
        final View coupons = write.findViewById(R.id.vouchers_selection_view);
        waitFor("no coupon row", write, () -> coupons.isShown()
                && write.getString(R.string.hotel_vouchers_none).equals(text(coupons, R.id.tv_voucher_price)));

        coupons.performClick();
        final VouchersListActivity vouchers = follow(write, VouchersListActivity.class);
        waitFor("no coupons listed", vouchers, () -> find(vouchers.getWindow().getDecorView(), "满5000减300") != null);
        Menu menu = findToolbar(vouchers.getWindow().getDecorView()).getMenu();
        // With no fitting coupon nothing is preselected, so confirm starts disabled until the
        // not-using option is tapped.
        assertFalse(menu.getItem(0).isEnabled());
        tap(vouchers, vouchers.getString(R.string.hotel_vouchers_unused));
        assertTrue(menu.getItem(0).isEnabled());
        vouchers.onOptionsItemSelected(menu.getItem(0));
        returnResult(write, vouchers);
        // Confirming that no coupon is used switches the row from the none text to the unused
        // text.
        assertEquals(write.getString(R.string.hotel_vouchers_unused), text(coupons, R.id.tv_voucher_price));
    }

    /** An invoice title of the member's, of category 1 (ordinary) or 2 (special). */
    private void addTitle(String memberId, String id, String title, String category) {
        JsonObject record = new JsonObject();
        record.addProperty("invoiceId", id);
        record.addProperty("invoiceTitle", title);
        // Every title gets type 1, so only the category argument tells ordinary titles from
        // special ones.
        record.addProperty("invoiceTitleType", "1");
        record.addProperty("invoiceCategory", category);
        server.getStore().records("invoiceTitle", memberId).add(record);
    }

    /** A cash coupon (memberCardType 1) as a password grants it, valid from today for 30 days. */
    private void addCoupon(String memberId, String code, String name, String deductible, String needAmount) {
        JsonObject record = new JsonObject();
        record.addProperty("cardName", name);
        record.addProperty("deductibleAmount", deductible);
        record.addProperty("needAmount", needAmount);
        record.addProperty("memberCardType", 1);
        record.addProperty("isRedPgt", "0");
        record.addProperty("cardCode", code);
        // Validity starts today in yyyy-MM-dd form. The end is 30 days on: 30 × 86,400,000 =
        // 2,592,000,000 ms, which exceeds the int range and so needs the long literals.
        record.addProperty("startDate", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()));
        record.addProperty("overdueDate", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
                .format(new Date(System.currentTimeMillis() + 30L * 86400000L)));
        // Seeded unused; the first test checks that paying flips only the picked coupon to 1.
        record.addProperty("isUsed", 0);
        server.getStore().records("coupon", memberId).add(record);
    }

    /**
     * Returns the member's first stored order whose projectType is "34", or null when none exists
     * yet.
     */
    private JsonObject orderOf(String memberId) {
        for (JsonObject order : server.getStore().records("order", memberId)) {
            if ("34".equals(order.get("projectType").getAsString())) {
                return order;
            }
        }
        return null;
    }

    /** The list row showing the view. */
    private static View row(View view) {
        // Climbs parents until one has click listeners and takes that view as the list row, so the
        // given view must sit inside such a row.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void fillGuest(View view, View phone) {
        // Recurses through the view tree and writes the guest name into every EditText except the
        // phone field passed in.
        if (view instanceof EditText && view != phone) {
            ((EditText) view).setText("张三");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                fillGuest(((ViewGroup) view).getChildAt(i), phone);
            }
        }
    }

    /**
     * A depth-first search that returns the first Toolbar found, or null if the tree has none.
     */
    private static Toolbar findToolbar(View view) {
        if (view instanceof Toolbar) {
            return (Toolbar) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Toolbar found = findToolbar(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
