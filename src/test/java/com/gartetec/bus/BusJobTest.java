package com.gartetec.bus;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import app.http.HttpResult;
import app.http.HttpTask;

import com.gartetec.R;
import com.gartetec.bus.buslist.BusSearchListActivity;
import com.gartetec.database.entity.CityHistory;
import com.gartetec.StandInTest;
import com.gartetec.common.AppPreferences;
import com.gartetec.main.WelcomeActivity;
import com.gartetec.main.home.BusProjectView;
import com.gartetec.main.homepage.MainActivity;
import com.gartetec.httpservice.DefaultViewHost;
import com.gartetec.webservice.busorderhandler.CreateBusOrder;
import com.gartetec.webservice.busqueryhandler.GetBusSchedule;

import com.google.gson.JsonObject;

import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Base of the coach job tests: the home screen's 汽车票 tab (projectType 1), reached from the start. */
public abstract class BusJobTest extends StandInTest {

    protected MainActivity main;

    /** Follows the start to the home screen, whose first tab shows the coach form; gives that form. */
    protected BusProjectView openBusTab() {
        AppPreferences.setDisplayedUserGuidance(app);
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        final Intent[] next = new Intent[1];
        idleUntil("WelcomeActivity started nothing",
                () -> next[0] != null || (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(main).clearNextStartedActivities();
        BusProjectView form = find(main.findViewById(R.id.busTrainViewGroup), BusProjectView.class);
        assertNotNull("the home screen shows no coach form", form);
        return form;
    }

    /**
     * The user searched Suzhou to Shanghai before, so the coach form starts with those cities; a
     * tap on its search button opens the coach list, shown once its coaches are listed.
     */
    protected BusSearchListActivity searchSuzhouToShanghai() {
        CityHistory.save(app, new CityHistory(1, true, "苏州", null));
        CityHistory.save(app, new CityHistory(1, false, "上海", null));
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        BusProjectView form = openBusTab();
        form.findViewById(R.id.search_button).performClick();
        final BusSearchListActivity list = follow(main, BusSearchListActivity.class);
        idleUntil("no coaches listed", () -> findText(list.getWindow().getDecorView(), "苏州汽车南站") != null);
        return list;
    }

    /**
     * The member booked the 08:00 Suzhou to Shanghai coach of that day for one passenger earlier,
     * through the app's own handlers; gives the order the stand-in keeps.
     */
    protected JsonObject book(String memberId, Date day) {
        GetBusSchedule.ReqBody query = new GetBusSchedule.ReqBody();
        query.departure = "苏州";
        query.destination = "上海";
        query.dptDate = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(day);
        final GetBusSchedule.Schedule[] coach = new GetBusSchedule.Schedule[1];
        new HttpTask<GetBusSchedule.ResBody>(new DefaultViewHost(app), query) {
            @Override
            protected void onSuccess(HttpResult<GetBusSchedule.ResBody> result) {
                coach[0] = result.getResponse().getBody().scheduleList.get(0);
            }
        }.startRequest();
        idleUntil("no coach found", () -> coach[0] != null);

        CreateBusOrder.ReqBody create = new CreateBusOrder.ReqBody();
        create.memberId = memberId;
        create.orderType = 1;
        create.count = 1;
        create.childCount = "0";
        create.totalAmount = coach[0].ticketPrice;
        create.ticketsInfo = coach[0];
        CreateBusOrder.BusPassenger passenger = new CreateBusOrder.BusPassenger();
        passenger.name = "王五";
        passenger.idType = 1;
        passenger.idCard = "320102199202025678";
        create.passengersInfo.add(passenger);
        create.contactInfo = passenger;
        final boolean[] created = new boolean[1];
        new HttpTask<CreateBusOrder.ResBody>(new DefaultViewHost(app), create) {
            @Override
            protected void onSuccess(HttpResult<CreateBusOrder.ResBody> result) {
                created[0] = true;
            }
        }.startRequest();
        idleUntil("not booked", () -> created[0]);
        return server.getStore().records("busOrder", memberId).get(0);
    }
}
