package com.gartetec.bus.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.view.View;
import android.view.ViewGroup;

import com.gartetec.R;
import com.gartetec.bus.BusJobTest;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

import java.util.Date;

/**
 * Pending tickets: a member with a ticket issued for today sees the shake entry on the coach
 * home; shaking the phone opens today's ticket with its boarding QR code.
 */
@RunWith(RobolectricTestRunner.class)
public class BusPendingTicketActivityTest extends BusJobTest {

    @Test
    public void shakingTheHomeShowsTodaysIssuedTicket() {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        String memberId = loginAs("13812345904");
        JsonObject order = book(memberId, new Date());
        // paid at the counter: the billing stand-ins never pay, so the test's own call issues the tickets
        order.addProperty("orderState", 2);

        openBusTab();
        idleUntil("no shake entry on the coach home", () -> main.findViewById(R.id.shakeView).isShown());

        // three shakes back and forth on every axis, a second apart (timestamps in nanoseconds)
        for (int i = 0; i < 8; i++) {
            float g = i % 2 == 0 ? 20f : -20f;
            SensorEvent event = SensorEventBuilder.newBuilder()
                    .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
                    .setValues(new float[]{g, g, g})
                    .setTimestamp((i + 1) * 1000000000L)
                    .build();
            shadowOf(sensors).sendSensorEventToListeners(event);
        }
        idleUntil("shaking opened nothing", () -> shadowOf(main).peekNextStartedActivity() != null);
        final BusPendingTicketActivity tickets = follow(main, BusPendingTicketActivity.class);
        final View screen = tickets.getWindow().getDecorView();
        idleUntil("today's ticket is not shown", () -> findText(screen, "苏州汽车北站") != null);
        assertNotNull(findText(screen, "上海长途汽车客运总站"));
        // the boarding QR code of the ticket, brought up to scan
        ViewGroup codes = screen.findViewById(R.id.QRCodeListLayout);
        assertTrue(codes.isShown());
        assertEquals(1, codes.getChildCount());
    }
}
