package com.gartetec.bus.orderwrite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.bus.BusJobTest;
import com.gartetec.bus.buslist.BusSearchListActivity;
import com.gartetec.common.passenger.PassengerSelectParams;
import com.gartetec.common.passenger.pick.PassengerListDialog;
import com.gartetec.common.payment.PayCounterActivity;
import com.gartetec.common.payment.PayParams;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;


import java.util.List;

/**
 * Order write: a logged-in member books the 08:00 coach from the coach list for a saved passenger
 * with double speed and the cash coupon offered with it; the stand-in keeps the order at the fare it
 * computes and the pay counter opens.
 */
@RunWith(RobolectricTestRunner.class)
public class BusOrderWriteActivityTest extends BusJobTest {

    @Test
    public void passengerAndDoubleSpeedBookedAndTheOrderGoesToThePayCounter() {
        String mobile = "13812345901";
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
        server.getStore().records("linker", memberId).add(linker);

        BusSearchListActivity list = searchSuzhouToShanghai();
        tapText(list.getWindow().getDecorView(), "苏州汽车北站");
        // the stand-in's schedule takes identity cards alone: the picker asks for them and is given the tip
        BusOrderWriteActivity idCardsOnly = Robolectric.buildActivity(BusOrderWriteActivity.class,
                shadowOf(list).peekNextStartedActivity()).setup().get();
        assertEquals(app.getString(R.string.passenger_bus_cert_support_tip), pick(idCardsOnly, "0").certSupportTip);
        idCardsOnly.finish();
        // a schedule that takes several certificate types
        ((BusOrderWriteActivity.RequestParams) shadowOf(list).peekNextStartedActivity()
                .getSerializableExtra("params")).schedule.isMultCertType = "1";
        final BusOrderWriteActivity write = follow(list, BusOrderWriteActivity.class);
        final View screen = write.getWindow().getDecorView();
        idleUntil("the line's double speed offer is not shown", () -> write.findViewById(R.id.doubleSpeedView).isShown());

        // the dashed line under the stations, measured again narrower (a size change), spans the new width alone
        View dash = write.findViewById(R.id.dashLineView);
        int narrower = dash.getMeasuredWidth() / 2;
        dash.measure(View.MeasureSpec.makeMeasureSpec(narrower, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(dash.getMeasuredHeight(), View.MeasureSpec.EXACTLY));
        Canvas canvas = new Canvas();
        dash.draw(canvas);
        RectF line = new RectF();
        shadowOf(canvas).getDrawnPath(0).computeBounds(line, true);
        assertEquals(narrower, line.right, 0.5f);

        // paying before a passenger is chosen asks for one
        write.findViewById(R.id.payBtn).performClick();
        final long asked = System.currentTimeMillis();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog ask = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            ask = shown instanceof AlertDialog && shown.isShowing() ? (AlertDialog) shown : ask;
        }
        assertEquals("请添加乘客", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertNull(pick(write, "1").certSupportTip);
        final PassengerListDialog dialog = dialog(write);
        final RecyclerView rows = dialog.getView().findViewById(R.id.recycler_view);
        tapText(rows, "王五");
        dialog.getView().findViewById(R.id.ok_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(findText(screen, "王五"));
        assertEquals(mobile, ((TextView) write.findViewById(R.id.phoneContentText)).getText().toString());

        CheckBox speed = write.findViewById(R.id.doubleSpeedView).findViewById(R.id.selectedBox);
        speed.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(speed.isChecked());

        // the cash coupon sold with tickets from Suzhou, ticked: its price joins the total
        TextView totalText = write.findViewById(R.id.priceTotalText);
        float withoutCoupon = amount(totalText.getText().toString());
        tapText(screen, "苏州出发汽车票代金券");
        assertEquals(withoutCoupon + 5, amount(totalText.getText().toString()), 0.001f);
        String total = totalText.getText().toString();

        // UiUtils.isRepeatClick drops a tap within a second (by the wall clock) of the last one, the first pay tap
        idleUntil("a second has not passed", () -> System.currentTimeMillis() - asked >= 1000);
        write.findViewById(R.id.payBtn).performClick();
        idleUntil("no pay counter", () -> shadowOf(write).peekNextStartedActivity() != null);
        Intent pay = shadowOf(write).getNextStartedActivity();
        assertEquals(PayCounterActivity.class.getName(), pay.getComponent().getClassName());

        List<JsonObject> orders = server.getStore().records("busOrder", memberId);
        assertEquals(1, orders.size());
        JsonObject order = orders.get(0);
        assertEquals("SZ0801", order.getAsJsonObject("ticketsInfo").get("coachNo").getAsString());
        assertEquals(1, order.get("count").getAsInt());
        assertEquals("王五", order.getAsJsonArray("passengersInfo").get(0).getAsJsonObject().get("name").getAsString());
        assertEquals(0, Float.compare(5f, order.get("speedFee").getAsFloat()));
        // the stand-in's fare (38 fare, 4 service, 5 double speed, and the insurance offered) is the total shown
        assertEquals(total, amount(total), order.get("payAmount").getAsFloat(), 0.001f);
        assertEquals(order.get("orderSerialId").getAsString(), payParams(pay).orderSerialId);
    }

    private static float amount(String total) {
        return Float.parseFloat(total.substring(total.indexOf('¥') + 1));
    }

    /** Opens the form's passenger picker; checks the passenger list asked for, as the app's debug log gives it, the certificate types given; gives the picker's params. */
    private static PassengerSelectParams pick(BusOrderWriteActivity write, String multiCertTypes) {
        write.findViewById(R.id.add_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = dialog(write).getView().findViewById(R.id.recycler_view);
        idleUntil("saved passenger not listed", () -> findText(rows, "王五") != null);
        String asked = null;
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("HttpTask")) {
            asked = log.msg.startsWith("http request(getlinkerinfos)") ? log.msg : asked;
        }
        assertTrue(asked, asked.contains("\"isMultCertType\":\"" + multiCertTypes + "\""));
        return (PassengerSelectParams) dialog(write).getArguments().getSerializable("params");
    }

    private static PassengerListDialog dialog(BusOrderWriteActivity write) {
        for (Fragment f : write.getSupportFragmentManager().getFragments()) {
            if (f instanceof PassengerListDialog) {
                return (PassengerListDialog) f;
            }
        }
        throw new AssertionError("no passenger picker");
    }

    private static PayParams payParams(Intent pay) {
        for (String key : pay.getExtras().keySet()) {
            if (pay.getExtras().get(key) instanceof PayParams) {
                return (PayParams) pay.getExtras().get(key);
            }
        }
        throw new AssertionError("no pay params");
    }
}
