/*
 * Logs in a member and a railway account, walks from the train tab through the service screen to
 * the account's passenger list, and adds a passenger on the edit screen. A submit without a
 * certificate number must stop at a warning toast. The edit screen's result is then delivered back
 * by hand while offline, so the list's refresh fails; once the network is back, the error view's
 * reload must show the new passenger.
 */
package com.gartetec.train.trainpassenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.gartetec.R;
import com.gartetec.train.TrainJobTest;
import com.gartetec.train.trainservice.TrainServiceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The railway account's passengers, from the train tab's service entrance: listed, then one added,
 * the refresh failing offline and reloaded from the error view.
 */
@RunWith(RobolectricTestRunner.class)
public class TrainPassengerListActivityTest extends TrainJobTest {

    @Test
    public void passengersListedAndAdded() {
        loginAs("13900000031");
        View form = openTrainTab();
        loginRailway(form);
        form.findViewById(R.id.ll_service).performClick();
        TrainServiceActivity service = follow(main, TrainServiceActivity.class);
        service.findViewById(R.id.rl_passenger).performClick();
        TrainPassengerListActivity list = follow(service, TrainPassengerListActivity.class);
        idleUntil("the account holder is not listed", () -> shows(list, "张三"));

        list.findViewById(R.id.add_passenger_button).performClick();
        // The started intent is peeked and kept because receiveResult needs this request intent to
        // route the edit screen's result back to the list.
        Intent editing = shadowOf(list).peekNextStartedActivity();
        TrainPassengerEditActivity edit = follow(list, TrainPassengerEditActivity.class);
        // a missing certificate number is refused before anything is sent
        ((EditText) edit.findViewById(R.id.name_edit)).setText("王五");
        edit.findViewById(R.id.submit_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The looper is idled first so the posted toast exists; its text must be the
        // missing-number warning.
        assertEquals(app.getString(R.string.passenger_id_no_absent_warning), ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.cert_no_edit)).setText("110101201001011239");
        edit.findViewById(R.id.submit_btn).performClick();
        // The edit screen finishing is taken as the save being done; the store is checked right
        // after.
        idleUntil("the passenger is not saved", edit::isFinishing);
        // Passengers are stored under the railway account name, and exactly one record may carry
        // the new name, so a save sent twice fails.
        assertEquals(1, server.getStore().records("trainPassenger", "zhangsan12306").stream()
                .filter(p -> p.get("fullName").getAsString().equals("王五")).count());

        // The result intent is taken before going offline, so the list receives what the edit
        // screen actually returned.
        Intent result = shadowOf(edit).getResultIntent();
        // the refresh after the add fails offline: the error view's reload lists the new passenger
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // RESULT_OK is delivered while offline, which starts the list's refresh and makes it fail.
        shadowOf(list).receiveResult(editing, Activity.RESULT_OK, result);
        View reload = list.findViewById(R.id.noNetworkButton);
        idleUntil("the failed load offers no reload", reload::isShown);
        // The network is restored before the reload click; otherwise the reload would fail as
        // well.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        reload.performClick();
        idleUntil("the new passenger is not listed", () -> shows(list, "王五"));
    }
}
