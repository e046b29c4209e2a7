/*
 * Drives the car home opened by CarJobTest. Picking both places through the address search fills
 * the request body's cities, picking "now" fills the use time, and the estimate that arrives
 * prices the first car type. A second test binds a response with no car types and checks that the
 * price row then opens nothing.
 */
package com.gartetec.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.webservice.carqueryhandler.GetEstimatedDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Car home: pick the start and the end by searching places, pick the time, and the estimate shows. */
@RunWith(RobolectricTestRunner.class)
public class CarActivityTest extends CarJobTest {

    @Test
    public void startEndAndTimeGiveTheEstimate() {
        CarActivity home = openCarHome();

        pickPlace(home, R.id.ll_car_home_start_point, "苏州", "苏州站");
        assertEquals("苏州站", ((TextView) home.findViewById(R.id.tv_car_home_start_point)).getText().toString());
        // The city is looked up asynchronously after the place is picked, so the test waits on the
        // request body rather than the screen.
        idleUntil("the start's city was not looked up", () -> "苏州市".equals(home.mReqBody.startCity));

        pickPlace(home, R.id.ll_car_home_end_point, "观前", "观前街");
        idleUntil("the end's city was not looked up", () -> "苏州市".equals(home.mReqBody.endCity));

        pickTimeNow(home);
        assertEquals(home.getString(R.string.car_home_immediate), home.mUseTimeText.getText().toString());

        // The estimate arrives asynchronously in mResBody; the price text must begin with the
        // first car type's fee.
        idleUntil("no estimate", () -> home.mResBody != null);
        assertEquals(3, home.mResBody.carTypeList.size());
        TextView price = home.findViewById(R.id.tv_car_home_price_about);
        assertTrue(price.getText().toString(), price.getText().toString().startsWith(home.mResBody.carTypeList.get(0).estimateFee));
    }

    @Test
    public void anEstimateWithNoCarTypeSelectsNone() {
        CarActivity home = openCarHome();
        planTrip(home);

        // The estimate answers with no car type, as EstimatedDetailTask takes it in.
        home.mResBody = new GetEstimatedDetail.ResBody();
        // Binding the empty response's car type list leaves position -1, meaning no car type is
        // selected.
        home.mCarTypeScrollView.bindCarTypes(home.mResBody.carTypeList);
        assertEquals(-1, home.mCarTypeScrollView.getCurrentItemPosition());

        // With no car type selected, tapping the price row starts no screen.
        home.findViewById(R.id.ll_car_home_price_about).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(home).peekNextStartedActivity());
    }
}
