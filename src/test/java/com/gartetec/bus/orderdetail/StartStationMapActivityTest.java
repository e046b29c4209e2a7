/*
 * Opens an order's detail page the way the order list does, taps its start station and checks the
 * name, address and phone shown by StartStationMapActivity. The order is booked through the base
 * class a day ahead.
 */
package com.gartetec.bus.orderdetail;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import app.params.OrderParams;

import com.gartetec.R;
import com.gartetec.bus.BusJobTest;
import com.gartetec.bus.BusProject;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

/** The order detail's start station map: the boarding station of the order, with its address and phone. */
@RunWith(RobolectricTestRunner.class)
public class StartStationMapActivityTest extends BusJobTest {

    @Test
    public void orderStartStationOpensItsMap() {
        String memberId = loginAs("13812345931");
        // 86400000 ms is 24 hours, so the order departs tomorrow.
        JsonObject order = book(memberId, new Date(System.currentTimeMillis() + 86400000L));

        // A bare activity is set up to act as the caller, because openOrderDetail starts the
        // detail page from a given activity.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        new BusProject().openOrderDetail(from, new OrderParams(false,
                order.get("orderId").getAsString(), order.get("orderSerialId").getAsString()));
        final BusOrderDetailActivity detail = follow(from, BusOrderDetailActivity.class);
        final View screen = detail.getWindow().getDecorView();
        // The detail page loads the order asynchronously, so the station row is awaited before the
        // start station is tapped.
        idleUntil("the order is not shown", () -> findText(screen, "苏州汽车北站") != null);
        detail.findViewById(R.id.startStationLayout).performClick();

        StartStationMapActivity map = followForResult(detail, StartStationMapActivity.class);
        assertEquals("苏州汽车北站", ((TextView) map.findViewById(R.id.station_name_text)).getText().toString());
        assertEquals("地址：苏州市姑苏区西汇路29号", ((TextView) map.findViewById(R.id.address_text)).getText().toString());
        assertEquals("电话：0512-67530686", ((TextView) map.findViewById(R.id.phone_text)).getText().toString());
    }
}
