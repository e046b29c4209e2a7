package com.gartetec.car;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.gartetec.R;
import com.gartetec.StandInTest;
import com.gartetec.car.addresssearch.AddressSearchActivity;
import com.gartetec.common.AppPreferences;
import com.gartetec.main.WelcomeActivity;
import com.gartetec.main.homepage.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;


/**
 * Base of the car job tests: the start followed to the home screen, from which the car home opens
 * as its app link (link.module.car.Home) opens it.
 */
public abstract class CarJobTest extends StandInTest {

    protected MainActivity main;

    protected CarActivity openCarHome() {
        AppPreferences.setDisplayedUserGuidance(app);
        // The user allows locating when the screens ask.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        final Intent[] next = new Intent[1];
        idleUntil("WelcomeActivity started nothing",
                () -> next[0] != null || (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        CarActivity.startActivity(main);
        return follow(main, CarActivity.class);
    }

    /**
     * Taps the row that opens the address search, types {@code query}, waits for {@code place} among
     * the results, taps it and hands the search's result back to the home.
     */
    protected static void pickPlace(CarActivity home, int row, String query, String place) {
        home.findViewById(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent request = shadowOf(home).peekNextStartedActivityForResult().intent;
        AddressSearchActivity search = followForResult(home, AddressSearchActivity.class);
        ((EditText) search.findViewById(R.id.et_input_addr)).setText(query);
        idleUntil(place + " not found", () -> findText(search.getWindow().getDecorView(), place) != null);
        tapText(search.getWindow().getDecorView(), place);
        assertTrue(search.isFinishing());
        deliverResult(home, search, request);
    }

    /** Taps the use time row and takes the earliest time ("now") in its dialog. */
    protected static void pickTimeNow(CarActivity home) {
        home.findViewById(R.id.ll_car_home_use_time).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** From the car home: start 苏州站, end 观前街, now; waits for the estimate. */
    protected static void planTrip(CarActivity home) {
        pickPlace(home, R.id.ll_car_home_start_point, "苏州", "苏州站");
        pickPlace(home, R.id.ll_car_home_end_point, "观前", "观前街");
        idleUntil("the places' cities were not looked up",
                () -> home.mReqBody.startCity != null && home.mReqBody.endCity != null);
        pickTimeNow(home);
        idleUntil("no estimate", () -> home.mResBody != null);
    }

    /**
     * Waits (looper driven, 30 s at most) until {@code from} starts a screen: the wait for a driver
     * takes several requests in a row.
     */
    protected static void awaitNextScreen(Activity from) {
        idleUntil(from.getClass().getSimpleName() + " started nothing",
                () -> shadowOf(from).peekNextStartedActivity() != null);
    }
}
