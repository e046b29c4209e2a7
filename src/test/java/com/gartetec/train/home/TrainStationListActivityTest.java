/*
 * Drives the train tab's station fields through Robolectric. One test picks the arrival station
 * from the station list and hands the list's result back to the home activity by hand. The other
 * sends a raw touch sequence to the swap icon and checks that the two station texts trade places.
 * Both tests read the stations from the form view that openTrainTab returns, so the assertions see
 * the same widgets that the taps changed.
 */
package com.gartetec.train.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.train.TrainJobTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The arrival station chosen from the train tab's station list (the app's station table, brought up to date from the stand-in). */
@RunWith(RobolectricTestRunner.class)
public class TrainStationListActivityTest extends TrainJobTest {

    @Test
    public void chosenStationFillsTheTrainTab() {
        // location allowed earlier: the list also offers the located city
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        View form = openTrainTab();
        form.findViewById(R.id.end_city_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The start-for-result intent is read before follow takes over the list's launch, because
        // receiveResult below needs this same request to route the result back.
        Intent request = shadowOf(main).peekNextStartedActivityForResult().intent;
        TrainStationListActivity stations = follow(main, TrainStationListActivity.class);
        idleUntil("the stations are not listed", () -> shows(stations, "南京"));
        tap(stations, "南京");
        assertTrue(stations.isFinishing());
        // Robolectric does not return an activity result on its own, so the list's result code and
        // data are handed to the home activity here. That runs its result handling, which writes
        // the chosen station into the form.
        shadowOf(main).receiveResult(request, shadowOf(stations).getResultCode(), shadowOf(stations).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(stations).getResultCode());
        assertEquals("南京", ((TextView) form.findViewById(R.id.arrive_station_text)).getText().toString());
    }

    @Test
    public void tappedReverseButtonSwapsTheStations() {
        View form = openTrainTab();
        TextView start = form.findViewById(R.id.start_station_text);
        TextView arrive = form.findViewById(R.id.arrive_station_text);
        String from = start.getText().toString();
        String to = arrive.getText().toString();
        // A finger's tap on the swap button: down, then up on the same spot.
        View reverse = form.findViewById(R.id.reverse_image);
        long now = SystemClock.uptimeMillis();
        // Both events share the down time and hit the point (1,1) inside the view. The up comes 50
        // ms later, well short of a long press, so the view treats the pair as a click.
        reverse.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        reverse.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        // Idling the main looper for a second lets any posted click handling or animation finish
        // before the texts are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(to, start.getText().toString());
        assertEquals(from, arrive.getText().toString());
    }
}
