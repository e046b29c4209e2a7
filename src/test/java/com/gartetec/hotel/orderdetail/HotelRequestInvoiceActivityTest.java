package com.gartetec.hotel.orderdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.gartetec.R;
import com.gartetec.common.invoicetitle.InvoiceTitleListActivity;
import com.gartetec.common.mailaddress.MailAddressListActivity;
import com.gartetec.hotel.HotelJobTest;
import com.gartetec.hotel.HotelOrderCreatedActivity;
import com.gartetec.hotel.detail.HotelDetailActivity;
import com.gartetec.hotel.list.HotelListActivity;
import com.gartetec.hotel.orderwrite.HotelOrderWriteActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An order booked without invoice: its detail offers one, asked with a title and mail address of the member's. */
@RunWith(RobolectricTestRunner.class)
public class HotelRequestInvoiceActivityTest extends HotelJobTest {

    @Test
    public void invoiceAskedFromOrderDetail() {
        String memberId = loginAs("13900000054");
        JsonObject title = new JsonObject();
        title.addProperty("invoiceId", "i-1");
        title.addProperty("invoiceTitle", "上海某某贸易有限公司");
        title.addProperty("invoiceTitleType", "1");
        title.addProperty("invoiceCategory", "1");
        server.getStore().records("invoiceTitle", memberId).add(title);
        JsonObject mail = new JsonObject();
        mail.addProperty("mailId", "m-1");
        mail.addProperty("memberId", memberId);
        mail.addProperty("addressee", "王五");
        mail.addProperty("mobile", "13900000054");
        mail.addProperty("province", "上海市");
        mail.addProperty("city", "上海");
        mail.addProperty("district", "浦东新区");
        mail.addProperty("address", "世纪大道100号");
        server.getStore().records("mail", memberId).add(mail);

        HotelListActivity list = openHotelList();
        waitFor("no hotels listed", list, () -> find(list.getWindow().getDecorView(), "陆家嘴商务酒店") != null);
        tap(list, "陆家嘴商务酒店");
        final HotelDetailActivity detail = follow(list, HotelDetailActivity.class);
        waitFor("no rooms", detail, () -> find(detail.getWindow().getDecorView(), "商务大床房") != null);
        detail.findViewById(R.id.tv_child_book).performClick();
        waitFor("booking opened nothing", detail, () -> shadowOf(detail).peekNextStartedActivity() != null);
        final HotelOrderWriteActivity write = follow(detail, HotelOrderWriteActivity.class);
        waitFor("no order form", write, () -> texts(write.getWindow().getDecorView()).contains("商务大床房"));
        EditText phone = write.findViewById(R.id.phone_number_edit);
        phone.setText("13900000054");
        fillGuest(write.findViewById(R.id.hotel_order_write_passenger_view), phone);
        final ViewGroup times = write.findViewById(R.id.hotel_order_write_choose_time_view).findViewById(R.id.recyclerView);
        idleUntil("no arrival times", () -> times.getChildCount() > 0);
        times.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        write.findViewById(R.id.pay_btn).performClick();
        waitFor("no order made", write, () -> shadowOf(write).peekNextStartedActivity() != null);
        HotelOrderCreatedActivity created = follow(write, HotelOrderCreatedActivity.class);
        created.findViewById(R.id.orderDetailBtn).performClick();
        final HotelOrderDetailActivity orderDetail = follow(created, HotelOrderDetailActivity.class);
        final View invoiceButton = orderDetail.findViewById(R.id.invoiceButton);
        waitFor("no order detail", orderDetail, () -> find(orderDetail.getWindow().getDecorView(), "已确认") != null);
        // booked without invoice: the detail offers to ask for one
        assertTrue(invoiceButton.isShown());

        invoiceButton.performClick();
        final HotelRequestInvoiceActivity request = follow(orderDetail, HotelRequestInvoiceActivity.class);
        // neither title nor address yet: nothing is sent
        request.findViewById(R.id.submit_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(request.isFinishing());

        request.findViewById(R.id.invoiceTitleLayout).performClick();
        final InvoiceTitleListActivity titles = follow(request, InvoiceTitleListActivity.class);
        waitFor("titles not listed", titles, () -> find(titles.getWindow().getDecorView(), "上海某某贸易有限公司") != null);
        tap(titles, "上海某某贸易有限公司");
        Menu menu = findToolbar(titles.getWindow().getDecorView()).getMenu();
        titles.onOptionsItemSelected(menu.getItem(0));
        returnResult(request, titles);

        request.findViewById(R.id.invoicePostAddressLayout).performClick();
        final MailAddressListActivity mails = follow(request, MailAddressListActivity.class);
        waitFor("addresses not listed", mails, () -> texts(mails.getWindow().getDecorView()).contains("世纪大道100号"));
        final RecyclerView mailRows = mails.findViewById(R.id.recyclerView);
        mailRows.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Menu mailMenu = findToolbar(mails.getWindow().getDecorView()).getMenu();
        mails.onOptionsItemSelected(mailMenu.getItem(0));
        waitFor("address not handed back", mails, mails::isFinishing);
        returnResult(request, mails);

        request.findViewById(R.id.submit_button).performClick();
        waitFor("invoice not asked", request, request::isFinishing);
        returnResult(orderDetail, request);
        JsonObject order = server.getStore().records("order", memberId).get(0);
        assertEquals("上海某某贸易有限公司", order.get("invoiceTitle").getAsString());
        assertEquals("世纪大道100号", order.get("mailAddress").getAsString());
        assertEquals("王五", order.get("mailName").getAsString());
    }

    private static void fillGuest(View view, View phone) {
        if (view instanceof EditText && view != phone) {
            ((EditText) view).setText("张三");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                fillGuest(((ViewGroup) view).getChildAt(i), phone);
            }
        }
    }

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
