package com.gartetec.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.gartetec.R;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Car order write: the passenger is required, requirements go with the order; the order is placed, the wait screen finds a driver of
 * the city, and the order detail shows the driver who took it.
 */
@RunWith(RobolectricTestRunner.class)
public class CarWriteOrderActivityTest extends CarJobTest {

    @Test
    public void orderIsPlacedAndTakenByADriver() {
        String memberId = loginAs("13800138046");
        CarActivity home = openCarHome();
        planTrip(home);
        home.findViewById(R.id.bt_car_home_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CarWriteOrderActivity write = follow(home, CarWriteOrderActivity.class);

        // The passenger's name is required: nothing is ordered without it.
        write.findViewById(R.id.bn_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(write.getString(R.string.car_write_no_passenger_name_warning), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(write).peekNextStartedActivity());

        // The passenger's requirements: a listed one and a written one.
        write.findViewById(R.id.rl_car_need).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent need = shadowOf(write).peekNextStartedActivityForResult().intent;
        CustomerRequirementActivity requirements = followForResult(write, CustomerRequirementActivity.class);
        findText(requirements.getWindow().getDecorView(), "需要充电宝").performClick();
        ((EditText) requirements.findViewById(R.id.edi_car_demand)).setText("带儿童座椅");
        tapText(requirements.getWindow().getDecorView(), requirements.getString(R.string.car_demand_confirm));
        assertTrue(requirements.isFinishing());
        deliverResult(write, requirements, need);
        assertEquals("需要充电宝 带儿童座椅", ((TextView) write.findViewById(R.id.tv_user_demand)).getText().toString());

        ((EditText) write.findViewById(R.id.et_passenger_name)).setText("张三");
        ((EditText) write.findViewById(R.id.et_passenger_phone)).setText("13900001111");
        write.findViewById(R.id.bn_submit).performClick();
        awaitNextScreen(write);
        List<JsonObject> orders = server.getStore().records("carOrder", memberId);
        assertEquals(1, orders.size());
        assertEquals("观前街", orders.get(0).get("to").getAsString());
        assertEquals("张三", orders.get(0).get("passengerName").getAsString());
        assertEquals("需要充电宝 带儿童座椅", orders.get(0).get("msg").getAsString());
        assertTrue(write.isFinishing());

        CarWaitOrderReceivingActivity wait = follow(write, CarWaitOrderReceivingActivity.class);
        awaitNextScreen(wait);
        assertEquals(5, orders.get(0).get("orderState").getAsInt());

        CarOrderDetailActivity detail = follow(wait, CarOrderDetailActivity.class);
        idleUntil("the detail is not shown",
                () -> "王师傅".equals(((TextView) detail.findViewById(R.id.tv_car_order_detail_driver_name)).getText().toString()));
        assertEquals("苏E12345", ((TextView) detail.findViewById(R.id.tv_car_order_detail_car_num)).getText().toString());
        assertEquals("苏州站--观前街", ((TextView) detail.findViewById(R.id.tv_car_order_detail_sail)).getText().toString());
        // A taken order can still be cancelled.
        TextView submit = detail.findViewById(R.id.bt_car_order_detail_submit);
        assertTrue(submit.isShown());
        assertEquals(detail.getString(R.string.car_order_detail_cancel_order), submit.getText().toString());

        // The trip ends (7, to be paid) before its fare is known; the reload after a reconnect,
        // once the fare is known, lets the user pay.
        orders.get(0).addProperty("orderState", 7);
        orders.get(0).addProperty("actualAll", "0");
        reconnect(detail);
        TextView pay = detail.findViewById(R.id.bt_car_order_detail_pay);
        idleUntil("the pay button is not shown", pay::isShown);
        assertFalse(pay.isEnabled());
        orders.get(0).addProperty("actualAll", "48.50");
        reconnect(detail);
        idleUntil("the fare did not enable paying", pay::isEnabled);
    }

    /** The network drops and comes back, as the system announces it to the open screen. */
    private void reconnect(Activity screen) {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        screen.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(connectivity).setActiveNetworkInfo(online);
        screen.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
